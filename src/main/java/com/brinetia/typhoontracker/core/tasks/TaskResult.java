package com.brinetia.typhoontracker.core.tasks;

import com.brinetia.typhoontracker.core.exception.ExceptionCodeEnum;

/**
 * Generic task result object.
 *
 * @param <Model> the type
 */
public class TaskResult<Model> {

	/** Error information as to whether a task was successful or not. */
	private final boolean hasNoErrors;

	/** Message information to show if needed. */
	private final String message;

	/** Exception code from known exceptions. */
	private final ExceptionCodeEnum exceptionCodeEnum;

	/** Non error processing of a task result */
	private final Model resultObject;

	/**
	 * Base task result object.
	 * @param noErrors There are no errors
	 * @param message A message to show if needed
	 * @param exceptionCodeEnum exception information if needed
	 * @param resultObject result information such as an id.
	 */
	public TaskResult(final boolean noErrors, final String message, final ExceptionCodeEnum exceptionCodeEnum, final Model resultObject) {
		// Every field is set once here and never changes. Any reference may be null, because the
		// builder leaves unset values null.
		this.hasNoErrors = noErrors;
		this.message = message;
		this.exceptionCodeEnum = exceptionCodeEnum;
		this.resultObject = resultObject;
	}

	/**
	 * True when the task finished without errors.
	 */
	public boolean hasNoErrors() {
		return hasNoErrors;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Returns the exceptionCodeEnum passed to the constructor, or null if none was given.
	 */
	public ExceptionCodeEnum getTaskResultCodeEnum() {
		return exceptionCodeEnum;
	}

	/**
	 * Returns the result passed to the constructor, or null if the builder never set one.
	 */
	public Model getModelObject() {
		return resultObject;
	}
	
}
