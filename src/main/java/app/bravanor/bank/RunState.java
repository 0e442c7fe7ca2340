/*
 * Used by the planner and the trackers; UNKNOWN holds until a patch value has been read.
 */
package app.bravanor.bank;

/**
 * Summary of a run category: nothing known, nothing planted, planted with something else,
 * growing, or ready.
 */
public enum RunState
{
	UNKNOWN,
	EMPTY,
	OCCUPIED,
	IN_PROGRESS,
	COMPLETED
}
