/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.entity.ai.statemachine;

import com.minecolonies.api.entity.ai.statemachine.states.IState;
import com.minecolonies.api.entity.ai.statemachine.tickratestatemachine.IStateSupplier;

/** In this state, every tickRate ticks, ask the supplier for the next state. */
public record AITarget<S extends IState>(S state, IStateSupplier<S> action, int tickRate) {
}
