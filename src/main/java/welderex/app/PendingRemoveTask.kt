/*
 * Removes taskId from client.A while holding client's lock, then returns -1L.
 */
package welderex.app

class PendingRemoveTask(name: String,
                        private val client: tl1,
                        private val taskId: Int, private val errorCode: fy0
) : of3(name, true) {

    override fun a(): Long {
        synchronized(client) {
            client.A.remove(taskId)
        }
        return -1L
    }
}
