/*
 * Supplies a Task whose result type is AppSetIdInfo.
 */
package app.model.parcel;

import app.task.Task;

public interface TaskProvider {
    Task<AppSetIdInfo> getResultTask();
}
