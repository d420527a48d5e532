/*
 * Stand-in for the private com.baidu.asyncTask package (no registry serves it): the step that
 * Task.continueWith runs once the task before it has finished. Written from its callers.
 */
package com.baidu.asyncTask;

public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
