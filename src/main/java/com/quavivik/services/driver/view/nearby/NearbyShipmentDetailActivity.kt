/*
 * Shows one nearby pickup shipment passed in through the launching intent, lets the driver open
 * its address in a maps app or accept it, and records analytics for both. onInitView sets up the
 * toolbar, reads the NearbyShipment parcel into taskDetail, fills the view binding with its fields
 * and pack badges, and sends a distance event. The accept click and the navigation menu item read
 * the same taskDetail, so they depend on onInitView having run first. Accepting writes the
 * shipment and group ids onto the intent, returns it as RESULT_OK, sends an accept event and
 * finishes the activity.
 */
package com.quavivik.services.driver.view.nearby

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.ui3.Analytics
import app.base.ScreenName
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskBundleShipment
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import pickup.analytics.PickupAcceptEvent
import pickup.analytics.PickupDistanceEvent
import app.extensions.dashIfBlank
import app.util2.MapNavigator
import app.nearby.NearbyShipment
import app.nearby3.NearbyShipmentViewModel
import app.nearby3.NearbyShipmentViewModelFactory
import task.list.ProductTypeResources
import app.analytics.MixpanelTracker
import app.ui.binding.ActivityDetailNearbyShipmentBinding

class NearbyShipmentDetailActivity :
    BaseViewModelActivity<NearbyShipmentViewModel>(),
    ViewBindingProvider<ActivityDetailNearbyShipmentBinding> {

    override lateinit var binding: ActivityDetailNearbyShipmentBinding

    /**
     * Lazy holder, so the MixpanelTracker is built only on the first analytics call made through
     * eventBus.
     */
    private val dispatcherLazy = lazy { MixpanelTracker() }

    /**
     * Assigned in onInitView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var taskDetail: NearbyShipment

    override fun createViewModel(): NearbyShipmentViewModel {
        val factory = NearbyShipmentViewModelFactory()
        return ViewModelProvider(this, factory)[NearbyShipmentViewModel::class.java]
    }

    fun usesBackButton(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        // The content view comes from the inflated binding in setupContentView, not from a layout
        // resource id.
        return -1
    }

    override fun onInitView() {
        super.onInitView()
        // setTitle reads binding.toolBar, so the binding must already be inflated by
        // setupContentView when onInitView runs.
        setTitle()
        // The !! throws a NullPointerException if the launcher did not put a NearbyShipment under
        // this exact key.
        taskDetail = intent.getParcelableExtra("BUNDLE_NEARBY_SHIPMENT")!!
        bindShipment(taskDetail)
        binding.btnAccept.setOnClickListener {
            onAcceptClick()
        }
        // A blank distance is sent as a dash, while the product type list comes from
        // collectProductTypes.
        dispatchDetailLoad(taskDetail.distance.dashIfBlank(), collectProductTypes())
    }

    private fun collectProductTypes(): List<String> {
        val productTypes = mutableListOf<String>()

        // A group pickup gives one entry per bundled shipment, for example REGPACK plus BIGPACK
        // gives two entries, and a null shipmentList gives an empty list; any other task type
        // gives exactly one entry from the shipment's own type.
        if (taskDetail.taskType == TaskType.PICKUP_GROUP) {
            taskDetail.shipmentList?.forEach { shipment ->
                productTypes.add(shipment.productType.piority)
            }
        } else {
            productTypes.add(taskDetail.productType.piority)
        }

        return productTypes
    }

    private fun setTitle() {
        setSupportActionBar(binding.toolBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.nearby_detail)
    }

    private fun bindShipment(nearbyShipment: NearbyShipment) {
        showProductType(nearbyShipment.productType)
        // The distance is formatted raw through the distance_format resource, without the dash
        // substitution used elsewhere.
        binding.tvDistance.text = String.format(getString(R.string.distance_format), nearbyShipment.distance)
        binding.tvSenderName.text = nearbyShipment.fullName.dashIfBlank()
        binding.tvAddress.text = nearbyShipment.address.dashIfBlank()
        binding.tvNotes.text = nearbyShipment.note.dashIfBlank()
        binding.tvNumberPacket.text = nearbyShipment.quantity.toString().dashIfBlank()
        binding.llRelation.isVisible = nearbyShipment.isIndopaket()
        binding.tvActualDistance.text = nearbyShipment.actualDistance
        // This visibility can be overwritten by updateBigpackVisibility below whenever
        // shipmentList is non-null.
        binding.tvDetailInfoBigpack.isVisible = nearbyShipment.isBigpack()
        // Colours are applied to five badges whether or not they are visible; visibility is
        // decided separately by showProductType and showPackTag.
        val resource = ProductTypeResources.ProductTypeResource
        binding.tvOnepack.applyPackBadge(resource.onePack)
        binding.tvBosspack.applyPackBadge(resource.bossPack)
        binding.tvRegpack.applyPackBadge(resource.regPack)
        binding.tvBigpack.applyPackBadge(resource.bigPack)
        binding.tvLandpackAndJagopack.applyPackBadge(resource.jagoPack)
        // The shared label is rewritten per shipment, so the last entry wins here, and any type
        // other than LANDPACK gives the jagopack text. showPackTag then runs again in
        // updateBigpackVisibility: for [LANDPACK, REGPACK] this loop ends on jagopack, but the
        // LANDPACK pass there sets the label back to landpack.
        nearbyShipment.shipmentList?.forEach {
            when (it.productType) {
                ProductType.LANDPACK -> binding.tvLandpackAndJagopack.text = getString(R.string.task_type_landpack)
                ProductType.JAGOPACK -> binding.tvLandpackAndJagopack.text = getString(R.string.task_type_jagopack)
                else -> binding.tvLandpackAndJagopack.text = getString(R.string.task_type_jagopack)
            }
        }
        updateBigpackVisibility(nearbyShipment.shipmentList)
    }

    private fun onAcceptClick() {
        // The extras go onto the intent that started this activity, which is then handed back as
        // the result data.
        intent.putExtra("shipment_id", taskDetail.shipmentId)
        intent.putExtra("group_id", taskDetail.groupId)
        setResult(Activity.RESULT_OK, intent)
        // The accept event is sent before finish so it is recorded while the activity is still
        // alive.
        dispatchAccept(viewModel.getAcceptCount())
        finish()
    }

    /**
     * ONEPACK gets its own header illustration and badge; every other type uses the generic header
     * and the badge mapping in showPackTag.
     */
    private fun showProductType(productType: ProductType) {
        when (productType) {
            ProductType.ONEPACK -> {
                setHeaderImage(R.drawable.pickup_illustration_onepack)
                binding.tvOnepack.isVisible = true
            }

            else -> {
                setHeaderImage(R.drawable.pickup)
                showPackTag(productType)
            }
        }
    }

    /**
     * A non-null list makes the bigpack info visible only if some entry is BIGPACK, so an empty
     * list hides it; a null list leaves the value set from isBigpack.
     */
    private fun updateBigpackVisibility(data: List<TaskBundleShipment>?) {
        data?.forEach {
            showPackTag(it.productType)
        }
        if (data != null) {
            binding.tvDetailInfoBigpack.isVisible =
                data.find { it.productType == ProductType.BIGPACK } != null
        }
    }

    private fun setHeaderImage(@DrawableRes image: Int) {
        binding.ivPickUpBackground.setImageResource(image)
        // Asks for a new layout pass so the view is measured again for the new drawable.
        binding.ivPickUpBackground.requestLayout()
    }

    /**
     * The receiver must be a TextView or the cast throws. If its background is not a
     * GradientDrawable, packBackground is null and assigning it clears the background.
     */
    private fun View.applyPackBadge(resource: ProductTypeResources.ProductTypeResource) {
        val packBackground = (background as? GradientDrawable)
        val packView = this as TextView
        packBackground?.setColor(ContextCompat.getColor(this@NearbyShipmentDetailActivity, resource.backgroundColorRes))
        packView.background = packBackground
        packView.setTextColor(ContextCompat.getColor(this@NearbyShipmentDetailActivity, resource.textColorRes))
    }

    /**
     * Only ever shows badges and never hides them. Types not listed, reached through else, leave
     * every view unchanged.
     */
    private fun showPackTag(
        productType: ProductType
    ) {
        when (productType) {
            ProductType.ONEPACK -> binding.tvOnepack.isVisible = true
            ProductType.REGPACK -> binding.tvRegpack.isVisible = true
            ProductType.JAGOPACK -> {
                binding.tvLandpackAndJagopack.isVisible = true
                binding.tvLandpackAndJagopack.text = getString(R.string.task_type_jagopack)
            }

            ProductType.LANDPACK -> {
                binding.tvLandpackAndJagopack.isVisible = true
                binding.tvLandpackAndJagopack.text = getString(R.string.task_type_landpack)
            }

            ProductType.OTOPACK150 -> binding.tvOtopack150.isVisible = true
            ProductType.OTOPACK250 -> binding.tvOtopack250.isVisible = true
            ProductType.BIGPACK -> binding.tvBigpack.isVisible = true
            ProductType.BOSSPACK -> binding.tvBosspack.isVisible = true
            else -> {}
        }
    }

    /**
     * The container is ignored and the view is inflated without a parent; the field is set so
     * later code can use the binding.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityDetailNearbyShipmentBinding {
        binding = ActivityDetailNearbyShipmentBinding.inflate(inflater)
        return binding
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.task_detail_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuNavigation -> {
                // Opens the shipment's address and coordinates in an external maps app through
                // MapNavigator.
                MapNavigator.openMaps(
                    this,
                    taskDetail.address,
                    taskDetail.latitude,
                    taskDetail.longitude
                )
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun dispatchDetailLoad(pickupDistance: String, productType: List<String>) {
        // Records this screen as the previous screen before the distance event is tracked.
        Analytics.putProperty(
            "previous_screen",
            ScreenName.NEARBY_SHIPMENT_DETAIL_SCREEN.value
        )
        eventBus.trackEvent(
            PickupDistanceEvent(
                pickupDistance = pickupDistance,
                productType = productType
            )
        )
    }

    private fun dispatchAccept(pickupAccept: String) {
        eventBus.trackEvent(
            PickupAcceptEvent(
                pickupAccept = pickupAccept
            )
        )
    }

    private val eventBus: MixpanelTracker
        get() = dispatcherLazy.value
}
