package app.courier.task2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.IncorrectLocationDialogBinding
import app.util2.BitmapUtils
import app.util2.MapNavigator
import app.util2.getPeekHeight as bottomSheetPeekHeight
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quavivik.services.driver.R

/**
 * Bottom sheet with a map of the courier's and the recipient's positions and a message
 * about the mismatch. The courier can navigate to the recipient, recheck or continue.
 */
class AddressMismatchMapFragment() : BaseBottomSheetFragment(), ViewBindingProvider<IncorrectLocationDialogBinding>, OnMapReadyCallback {

    /**
     * The positions, address and message go in the arguments, which the system restores with the
     * sheet; onContinue cannot, so a sheet the system re-creates has none.
     */
    constructor(
        lat              : Double,
        myLng            : Double,
        addressRecipient : String?,
        latRecipient     : Double,
        longRecipient    : Double,
        message          : String?,
        onContinue       : (() -> Unit)?,
    ) : this() {
        arguments = bundleOf(
            "lat" to lat, "myLng" to myLng, "addressRecipient" to addressRecipient,
            "latRecipient" to latRecipient, "longRecipient" to longRecipient, "message" to message,
        )
        this.onContinue = onContinue
    }

    private val lat              get() = requireArguments().getDouble("lat")
    private val myLng            get() = requireArguments().getDouble("myLng")
    private val addressRecipient get() = requireArguments().getString("addressRecipient")
    private val latRecipient     get() = requireArguments().getDouble("latRecipient")
    private val longRecipient    get() = requireArguments().getDouble("longRecipient")
    private val message          get() = requireArguments().getString("message")
    private var onContinue       : (() -> Unit)? = null

    override lateinit var binding: IncorrectLocationDialogBinding

    private lateinit var gMap: GoogleMap

    /** Collects the courier's and the recipient's positions to fit the camera. */
    private val boundsBuilderDriver = LatLngBounds.Builder()

    /**
     * No layout id is used; the view comes from the binding in onCreateView.
     */
    override fun getLayoutRes(): Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates has no onContinue, so it closes; the finish page shows a
        // new one when its validation result comes back or Finish is tapped again.
        if (savedInstanceState != null) dismiss()
        // The map is created here and reports back through onMapReady. gMap stays unset until
        // then, so nothing may touch it earlier.
        val fragment = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction()
            .replace(R.id.fIncorrectMapDialog, fragment)
            .commit()
        fragment.getMapAsync(this)
    }

    /**
     * Creates the root view from the binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setRootView(inflateBinding(inflater, container).root)
        return bottomSheetRootView
    }

    override fun setupViews() {
        super.setupViews()
        bindMessage()

        // The sheet opens fully expanded and cannot be hidden, so it cannot be swiped away and
        // only the buttons dismiss it.
        bottomSheetBehavior.apply {
            peekHeight = bottomSheetPeekHeight(requireContext())
            state  = BottomSheetBehavior.STATE_EXPANDED
            isHideable = false
        }

        bindButtons()
    }

    override fun inflateBinding(
        inflater  : LayoutInflater,
        container : ViewGroup?,
    ): IncorrectLocationDialogBinding {
        binding = IncorrectLocationDialogBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * Wires the navigate, close, recheck and continue buttons.
     */
    private fun bindButtons() {
        binding.run {
            fabIncorrectLocationDialog.setOnClickListener {
                onNavigateClicked(it)
            }
            closeDialog.setOnClickListener {
                onDismissClicked(it)
            }
            btnRecheck.setOnClickListener {
                onCancelClicked(it)
            }
            btnContinue.setOnClickListener {
                onContinueClicked(it)
            }
        }
    }

    private fun onNavigateClicked(view: View) {
        MapNavigator.openMaps(
            activity = requireActivity(),
            address     = addressRecipient,
            lat     = latRecipient,
            lng     = longRecipient,
        )
    }

    /**
     * Close and recheck both only dismiss the sheet; neither runs onContinue.
     */
    private fun onDismissClicked(view: View) {
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * The sheet is dismissed before onContinue runs. With no callback, continue only dismisses.
     */
    private fun onContinueClicked(view: View) {
        dismiss()
        onContinue?.invoke()
    }

    /**
     * Fits the camera around both positions. Bounds with padding but no map size throw while the
     * map has not been laid out yet, so in that case the camera is moved from the map's load
     * callback instead.
     */
    private fun fitMapBounds() {
        try {
            boundsBuilderDriver.apply {
                include(myLatLng())
                include(recipientLatLng())
            }
            val bounds = boundsBuilderDriver.build()
            gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10))
        } catch (e: Exception) {
            // retry once the map has loaded
            gMap.setOnMapLoadedCallback {
                // The builder is a field, so these points may already be in it. Including them
                // again leaves the bounds unchanged.
                boundsBuilderDriver.apply { include(myLatLng()); include(recipientLatLng()) }
                val bounds = boundsBuilderDriver.build()
                gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0))
            }
        }
    }

    private fun myLatLng()          = LatLng(lat, myLng)
    private fun recipientLatLng()   = LatLng(latRecipient, longRecipient)

    /**
     * Shows the mismatch message and its icon.
     */
    private fun bindMessage() {
        binding.includeInfo.tvContentInfo.text = message
        binding.includeInfo.ivContent.setImageResource(R.drawable.wrong_address)
    }

    /**
     * Adds a marker at the recipient's location to the map.
     */
    private fun addRecipientMarker() {
        val latLongRecipient = LatLng(latRecipient, longRecipient)
        val marker = gMap.addMarker(MarkerOptions().position(latLongRecipient))
        if (marker != null) {
            marker.setIcon(BitmapUtils.vectorToBitmap(requireContext(), R.drawable.ic_pod_loc))
        }
    }

    override fun onMapReady(gMap: GoogleMap) {
        this.gMap = gMap
        // The icon is set only when a marker was returned.
        val marker = gMap.addMarker(MarkerOptions().position(myLatLng()))
        if (marker != null) {
            marker.setIcon(BitmapUtils.vectorToBitmap(requireContext(), R.drawable.ic_my_location))
        }
        // This call needs gMap, which is assigned just above.
        fitMapBounds()
        addRecipientMarker()

    }

}
