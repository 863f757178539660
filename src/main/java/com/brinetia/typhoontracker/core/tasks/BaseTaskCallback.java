package com.brinetia.typhoontracker.core.tasks;

/**
 * Callback interface for tasks
 *
 *
 */
public interface BaseTaskCallback {

	/**
	 * Called with a readable message when a task fails.
	 */
	public void errorHasOccurred(final String errorMessage);
}
