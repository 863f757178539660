package com.brinetia.typhoontracker.core.tasks;

import com.brinetia.typhoontracker.core.exception.ExceptionCodeEnum;

/**
 * Task Result generic Builder
 *
 * @param <Model> the type
 */
public class TaskResultBuilder<Model> {
	
	/** Whether the task finished without errors */
	private boolean hasNoErrors;
	
	/** Message if any exception occurred */
	private String message;
	
	/** Exception thrown if any error occurs */
	private ExceptionCodeEnum exceptionCodeEnum;
	
	/** POJO object that contains the result data of the task */
	private Model resultObject;
	
	/**
	 * Generic builder for the task result to the callback
	 * @param noErrors there are no errors
	 */
	public TaskResultBuilder(final boolean noErrors) {
		// Only the success flag is required. Message, exception code and result object stay null
		// unless their setters are called.
		this.hasNoErrors = noErrors;
	}
	
	public TaskResultBuilder<Model> message(final String message) {
		this.message = message;
		return this;
	}
	
	public TaskResultBuilder<Model> exceptionCode(final ExceptionCodeEnum exceptionCodeEnum) {
		this.exceptionCodeEnum = exceptionCodeEnum;
		return this;
	}
	
	public TaskResultBuilder<Model> resultObject(final Model resultObject) {
		this.resultObject = resultObject;
		return this;
	}
	
	/**
	 * Each call creates a new TaskResult from the current values, so later setter calls do not
	 * change results already built.
	 */
	public TaskResult<Model> build() {
		return new TaskResult<>(hasNoErrors, message, exceptionCodeEnum, resultObject);
	}

}
