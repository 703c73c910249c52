package contact

import android.os.Bundle
import com.quavivik.services.driver.domain.task.entity.CourierTask

/** The task the contact and order screens show, as the navigation action hands it over ("courierTask"). */
class TaskArgsParser(val courierTask: CourierTask) {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TaskArgsParser {
            bundle.classLoader = CourierTask::class.java.classLoader
            @Suppress("DEPRECATION")
            val courierTask = bundle.getParcelable<CourierTask>("courierTask")
                ?: throw IllegalArgumentException("Required argument \"courierTask\" is missing or null.")
            return TaskArgsParser(courierTask)
        }
    }
}
