/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.colony.jobs.registry;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.jobs.IJob;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;

/** A kind of job, and how a citizen's job of that kind is made. */
public record JobEntry(ResourceLocation key, Function<ICitizenData, IJob<?>> producer) {
    public IJob<?> produceJob(ICitizenData citizen) { return producer.apply(citizen); }
}
