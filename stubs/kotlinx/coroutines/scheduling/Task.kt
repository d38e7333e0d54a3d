// Replacement for kotlinx.coroutines.scheduling.Task and TaskMode (internal in kotlinx-coroutines): the member
// that GlobalQueue reads.
package kotlinx.coroutines.scheduling

enum class TaskMode { NON_BLOCKING, PROBABLY_BLOCKING }

abstract class Task(@JvmField val mode: TaskMode) : Runnable
