/*
 * Two inputs arrive independently and in either order: the GoogleMap from getMapAsync and the
 * shipment list from the view model's live data. Each is stored in a field, and both callbacks
 * call showMarkers, which draws only once the map exists. The child SupportMapFragment sits in the
 * mapNearby container and is created only when none is there yet. Loading, content and error
 * states come from the presenter base class, driven by the resource status.
 */
package app.nearby.map

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.nearby.NearbyShipment
import app.nearby3.NearbyShipmentViewModel
import app.result.ResourceStatus
import app.ui.binding.NearbyShipmentMapBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MarkerOptions
import com.quavivik.services.driver.view.nearby.NearbyShipmentActivity
import com.quavivik.services.driver.view.nearby.maps.NearbyShipmentInformationActivity

/**
 * The map tab of the nearby screen: one marker per nearby shipment of the shared view model, the
 * courier's position on the "current location" button, the information page on the info button.
 * A marker's info window opens that shipment's detail, as a row of the list tab does.
 */
class NearbyMapFragment : PresenterFragment<NearbyShipmentViewModel>(),
    ViewBindingProvider<NearbyShipmentMapBinding> {

    override lateinit var binding: NearbyShipmentMapBinding
    /**
     * Null until getMapAsync delivers; showMarkers and moveToCourier do nothing while it is null.
     */
    private var map: GoogleMap? = null
    /**
     * The latest successful list, kept so that markers can still be drawn when the map becomes
     * ready after the data.
     */
    private var shipments: List<NearbyShipment> = emptyList()

    /**
     * The view is inflated from the binding in onCreateView instead of from a layout resource.
     */
    override fun getLayoutRes(): Int = -1

    override val loadingView: View get() = binding.flTransparentLoading

    override val errorView: View get() = binding.unknownError.root

    /**
     * Takes the view model from the activity's ViewModelProvider so the tabs share one instance;
     * with no activity attached it falls back to the current presenter.
     */
    override fun createPresenter(): NearbyShipmentViewModel =
        activity?.let { ViewModelProvider(it).get(NearbyShipmentViewModel::class.java) } ?: presenter

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): NearbyShipmentMapBinding {
        binding = NearbyShipmentMapBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setRootView(inflateBinding(inflater, container).root)
        return binding.root
    }

    override fun setupContent() {
        super.setupContent()
        // Reuses a map fragment already in the container, such as one restored by the fragment
        // manager, and only otherwise adds a new one; commitNow attaches it synchronously before
        // getMapAsync is called.
        val mapFragment = childFragmentManager.findFragmentById(binding.mapNearby.id) as? SupportMapFragment
            ?: SupportMapFragment.newInstance().also {
                childFragmentManager.beginTransaction().replace(binding.mapNearby.id, it).commitNow()
            }
        mapFragment.getMapAsync { googleMap ->
            map = googleMap
            // The tag is the NearbyShipment set in showMarkers; a marker without one, or a host
            // that is not NearbyShipmentActivity, does nothing.
            googleMap.setOnInfoWindowClickListener { marker ->
                (marker.tag as? NearbyShipment)?.let { (activity as? NearbyShipmentActivity)?.openShipmentDetail(it) }
            }
            // Draws any shipments that arrived before the map was ready, then centres on the
            // courier.
            showMarkers()
            moveToCourier()
        }
        binding.fabCurrentLocation.setOnClickListener { moveToCourier() }
        binding.fabInformation.setOnClickListener {
            startActivity(Intent(requireContext(), NearbyShipmentInformationActivity::class.java))
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed even though
        // the view model outlives it.
        presenter.getMapShipmentsLive().observe(viewLifecycleOwner, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showLoadingState()
                ResourceStatus.SUCCESS -> {
                    showContentState()
                    // A null data list becomes empty, so the old markers are cleared rather than
                    // kept.
                    shipments = resource.data.orEmpty()
                    showMarkers()
                }
                // handleNetworkError gets the first chance; the error view appears only when it
                // returns false.
                ResourceStatus.ERROR -> if (!handleNetworkError(resource.exception)) showErrorState(resource.exception)
                else -> Unit
            }
        })
    }

    private fun showMarkers() {
        val googleMap = map ?: return
        // clear removes every earlier marker, so each call redraws the whole list instead of
        // adding to it.
        googleMap.clear()
        shipments.forEach { shipment ->
            googleMap.addMarker(MarkerOptions().position(shipment.toLatLng()).title(shipment.fullName)
                .snippet(shipment.address))?.tag = shipment
        }
    }

    private fun moveToCourier() {
        // Zoom level 14 around the view model's courier position; moveCamera jumps there without
        // animation.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(presenter.getLatLng(), 14f))
    }
}
