/*
 * Contract for attaching a handle and attempting a resume with a result.
 */
package app.state

interface ResumeHandle<R> {
    fun attach(handle: Unit?)
    fun tryResume(
        idempotent: Any?,
        result: Any?,
    ): Boolean
}
