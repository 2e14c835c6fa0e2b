package dev.ixbelio.utils.log

/**
 * Plain console log with one letter per level; errors and warnings go to stderr.
 */
object Log {
    var tag: String = "ixbelio"

    fun v(msg: String) = print('V', msg)
    fun d(msg: String) = print('D', msg)
    fun i(msg: String) = print('I', msg)
    fun w(msg: String) = print('W', msg)
    fun e(msg: String) = print('E', msg)

    private fun print(level: Char, msg: String) {
        val line = "$level/$tag: $msg"
        if (level == 'E' || level == 'W') System.err.println(line) else println(line)
    }
}
