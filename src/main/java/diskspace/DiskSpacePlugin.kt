package diskspace

import rj.a_2
import vj.d_2
import vj.k_2

class DiskSpacePlugin: a_2 {

    override fun g(binding: a_2.b_2) {
        setupChannel(binding.b())
    }

    override fun h(binding: a_2.b_2) {
        channel = null
    }

    companion object {
        /**
         * These live in the companion, so all plugin instances share one channel and one handler.
         */
        private var channel: k_2? = null

        private var handler = DiskSpaceHandler()

        private fun setupChannel(messenger: d_2) {
            channel = k_2(messenger, "disk_space_plus")
            channel!!.e(handler)
        }
    }
}
