/*
 * holds, as static fields, the producers for the hideout's five building modules. each producer
 * pairs an id with a supplier of the server module and a supplier of the client view's
 * constructor, so each call yields a fresh module or view. the board and ledger producers pair
 * BoardModule with BoardModuleView and LedgerModule with LedgerModuleView, whose packet layouts
 * have to match.
 */
package me.miretia.thieves.colony;

import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import com.minecolonies.api.entity.citizen.Skill;
import com.minecolonies.core.colony.buildings.modules.SettingsModule;
import com.minecolonies.core.colony.buildings.modules.WorkerBuildingModule;
import com.minecolonies.core.colony.buildings.modules.settings.StringSetting;
import com.minecolonies.core.colony.buildings.moduleviews.SettingsModuleView;
import com.minecolonies.core.colony.buildings.moduleviews.WorkerBuildingModuleView;

import me.miretia.thieves.Thieves;

/** the hideout's building modules. */
public final class HideoutModules {

  /**
   * the class only holds constants, so it is never instantiated.
   */
  private HideoutModules() {
  }

  /** the crew: {@link JobThief} workers, {@link BuildingHideout#crewSize} of them at this level. */
  public static final BuildingEntry.ModuleProducer<WorkerBuildingModule, WorkerBuildingModuleView> WORK =
      new BuildingEntry.ModuleProducer<>(
          "hideout_work",
          () -> new WorkerBuildingModule(Thieves.JOB.get(), Skill.Agility, Skill.Adaptability,
              false, BuildingHideout::crewSize),
          () -> WorkerBuildingModuleView::new);

  /** the settings tab: how cautious, and whether the hideout picks its own jobs. */
  public static final BuildingEntry.ModuleProducer<SettingsModule, SettingsModuleView> SETTINGS =
      new BuildingEntry.ModuleProducer<>(
          "hideout_settings",
          () -> (SettingsModule) new SettingsModule()
              .with(BuildingHideout.CAUTION, new StringSetting(new String[]{
                  BuildingHideout.CAUTION_CAREFUL,
                  BuildingHideout.CAUTION_BOLD,
                  BuildingHideout.CAUTION_QUIET}))
              .with(BuildingHideout.WORK_MODE, new StringSetting(new String[]{
                  BuildingHideout.MODE_MANUAL,
                  BuildingHideout.MODE_AUTO})),
          () -> SettingsModuleView::new);

  /** the board: the crew and the marks pinned up. */
  public static final BuildingEntry.ModuleProducer<BoardModule, BoardModuleView> BOARD =
      new BuildingEntry.ModuleProducer<>(
          "hideout_board",
          BoardModule::new,
          () -> BoardModuleView::new);

  /** the ledger: what the crew has done, night on night. */
  public static final BuildingEntry.ModuleProducer<LedgerModule, LedgerModuleView> LEDGER =
      new BuildingEntry.ModuleProducer<>(
          "hideout_ledger",
          LedgerModule::new,
          () -> LedgerModuleView::new);

  /** the sightings tab. */
  public static final BuildingEntry.ModuleProducer<SightingsModule, SightingsModuleView> SIGHTINGS =
      new BuildingEntry.ModuleProducer<>(
          "hideout_sightings",
          SightingsModule::new,
          () -> SightingsModuleView::new);

}
