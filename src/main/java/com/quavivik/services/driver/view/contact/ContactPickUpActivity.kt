/*
 * Hosts the contact flow for a courier task inside a navigation host. The content view comes from
 * a view binding, which the base onCreate inflates through setupContentView before the subclass
 * hooks run. After the base setup, the task is read from the intent extras. The navigation graph
 * is then inflated with a start screen chosen by the task's entity type, commerce or other.
 */
package com.quavivik.services.driver.view.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.base.ViewBindingProvider
import app.ui.binding.ContactPickupBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.EntityType
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import contact.ContactPickUpViewModel
import contact.ContactPickUpViewModelFactory
import contact.TaskArgsParser

class ContactPickUpActivity :
    BaseViewModelActivity<ContactPickUpViewModel>(),
    ViewBindingProvider<ContactPickupBinding> {

    /**
     * This id is not used for inflation, because setupContentView is overridden below.
     */
    override fun getLayoutResId(): Int = -1

    override fun createViewModel(): ContactPickUpViewModel =
        ViewModelProvider(
            this,
            ContactPickUpViewModelFactory()
        ).get(ContactPickUpViewModel::class.java)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ContactPickupBinding =
        ContactPickupBinding.inflate(inflater).also { binding = it }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun isPickUpActive(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate has already set the content view, so the NavHostFragment can be found
        // by id here.
        super.onCreate(savedInstanceState)
        val courierTask = intent.extras?.let { args ->
            val taskArgs = TaskArgsParser.fromBundle(args)
            taskArgs.courierTask
        }

        val navHost = supportFragmentManager
            .findFragmentById(R.id.contentFragment) as NavHostFragment
        val navController = navHost.navController
        val navGraph = navController.navInflater.inflate(R.navigation.contact_pickup_navigation)

        // The start screen depends on the task's entity type.
        courierTask?.let {
            // A COMMERCE task starts on the commerce contact screen, and every other entity type
            // starts on the general pickup contact screen.
            val destinationNode = if (it.entityType == EntityType.COMMERCE) {
                navGraph.findNode(R.id.contactCommercePickUpFragment)
            } else {
                navGraph.findNode(R.id.contactPickUpFragment)
            }
            // The graph is set only when the task exists and the node is found. Otherwise the host
            // keeps whatever graph it already has.
            if (destinationNode != null) {
                navGraph.setStartDestination(destinationNode.id)
                navController.setGraph(navGraph)
            }
        }
    }

    override lateinit var binding: ContactPickupBinding
}
