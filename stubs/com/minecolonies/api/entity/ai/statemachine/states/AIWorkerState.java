/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.entity.ai.statemachine.states;

public enum AIWorkerState implements IAIState { INIT, IDLE, START_WORKING, INVENTORY_FULL, NETHER_LEAVE, NETHER_AWAY, NETHER_RETURN }
