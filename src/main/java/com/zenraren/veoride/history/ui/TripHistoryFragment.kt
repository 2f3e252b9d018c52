/*
 * Shows one past ride: a route map plus distance, duration, price and start date, all read from a
 * view model shared with the host activity. Two LiveData observers set up in onViewCreated drive
 * the screen: the locations observer prepares the MapView and hands the points to drawTripRoute
 * once the map is ready, and the rideDetail observer fills in the text fields. View access goes
 * through a binding that exists only between onCreateView and onDestroyView. Because the view
 * model outlives this fragment, onDestroy clears both LiveData values unless the activity is being
 * recreated.
 */
package com.zenraren.veoride.history.ui

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.binding.FragmentTripHistoryBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CustomCap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.help.ui.MavenoidActivity
import com.zenraren.veoride.history.HistoryViewModel
import com.zenraren.veoride.utils.DateFormatHelper
import com.zenraren.veoride.utils.DateUtils
import com.zenraren.veoride.utils.DensityUtils

class TripHistoryFragment : BaseFragment() {

    //region Lifecycle Hooks
    private var _binding: FragmentTripHistoryBinding? = null
    /**
     * Non-null view of the binding; it throws if read before onCreateView or after onDestroyView,
     * so only view-lifecycle code should touch it.
     */
    private val binding get() = _binding!!
    private val viewModel: HistoryViewModel by activityViewModels()

    /**
     * Checked by drawTripRoute, which runs from an asynchronous map callback that can arrive after
     * the fragment is hidden or detached, when requireContext would throw.
     */
    private val isAttached: Boolean
        get() = isVisible && activity != null

    /**
     * Starts the help activity from the report text; the clicked view is not used.
     */
    private fun openHelpScreen(view: View) {
        // open Mavenoid help screen
        startActivity(Intent(requireActivity(), MavenoidActivity::class.java))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTripHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is shared with the activity and outlives this fragment. Clearing it stops
        // a new instance from replaying the previous ride's data; both observers skip null. A
        // recreated instance shows the same ride, so it is kept then.
        if (activity?.isChangingConfigurations == true) return
        viewModel.rideDetail.value = null
        viewModel.locations.value = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here and the non-null
        // getter cannot hand out a stale view.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Publishes this fragment's class name as the title on the shared view model each time the
        // fragment resumes.
        viewModel.title.value = TripHistoryFragment::class.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.reportText.setOnClickListener { openHelpScreen(it) }
        // observers
        viewModel.locations.observe(viewLifecycleOwner) { locations ->
            if (null == locations) return@observe
            // The map is shown only for a response with code 0 and at least one point. Any other
            // code, null data or an empty list shows the empty view instead, which also keeps
            // drawTripRoute from reading an empty list.
            if (0 == locations.code && null != locations.data && locations.data.isNotEmpty()) {
                binding.mapView.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
                val points = ArrayList<LatLng>()
                for (location in locations.data) {
                    // Every location must carry both coordinates; `!!` throws if either is null.
                    val lat = location.lat!!
                    val lng = location.lng!!
                    points.add(LatLng(lat, lng))
                }
                // pass the saved state to the map view
                binding.mapView.onCreate(savedInstanceState)
                binding.mapView.onResume()
                MapsInitializer.initialize(requireContext())
                // draw the route once the map is ready
                binding.mapView.getMapAsync { m ->
                    drawTripRoute(points, m)
                }
            } else {
                // INVISIBLE rather than GONE keeps the map's space in the layout while the empty
                // view is shown.
                binding.mapView.visibility = View.INVISIBLE
                binding.emptyView.visibility = View.VISIBLE
            }
        }
        viewModel.rideDetail.observe(viewLifecycleOwner) { other ->
            if (null != other && null != other.data) {
                val model = other.data
                if (0 == other.code && null != model) {
                    // The loading flag is cleared only on a successful response; any other
                    // response leaves it unchanged.
                    viewModel.loading.value = false
                    // distance in miles
                    val distanceText = getString(R.string.str_distance_last_int_mi, model.distance)
                    val spannableString = SpannableStringBuilder(distanceText)
                    // The colour span runs from the first space to the end, so the formatted text
                    // must contain a space. If it is "3 mi", the span covers " mi" (indices 1 to
                    // 4). Without a space, indexOf returns -1 and setSpan throws.
                    spannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.primary_content)),
                        distanceText.indexOf(" "),
                        distanceText.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    binding.distanceText.text = spannableString
                    // duration
                    val minutes = model.minutes!!
                    // Minutes are converted to Double for the formatter; a null minutes value
                    // throws at the `!!` above. The same first-space rule applies to the span
                    // below.
                    val duration = DateFormatHelper.formatDuration(minutes.toDouble())
                    val spannableString1 = SpannableStringBuilder(duration)
                    spannableString1.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.primary_content)),
                        duration.indexOf(" "),
                        duration.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    binding.timeText.text = spannableString1
                    // price
                    val tax = model.tax
                    // A positive tax selects the formatter that also takes the tax. A null, zero
                    // or negative tax falls back to the plain price from the charge alone.
                    if (null != tax && tax > 0.0) {
                        binding.priceText.text =
                            DateFormatHelper.formatTotalPrice(model.charge, tax, requireContext())
                    } else {
                        binding.priceText.text =
                            DateFormatHelper.formatPrice(model.charge, requireContext())
                    }
                    // date
                    val date = DateUtils.parseDateTime(model.start)
                    // The parsed start time supplies the weekday name, month name and day of month
                    // to the trip-date string resource.
                    binding.dateText.text = getString(
                        R.string.str_trip_date,
                        DateFormatHelper.dayName(date.dayOfWeek),
                        DateFormatHelper.monthName(date.monthOfYear),
                        date.dayOfMonth
                    )
                }
            }
        }
    }

    /**
     * Expects a non-empty list, which the locations observer guarantees; an empty list would fail
     * at points[0].
     */
    private fun drawTripRoute(points: ArrayList<LatLng>, map: GoogleMap) {
        if (!isAttached)
            return

        // first set map style
        map.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(), R.raw.maps_style_light_mode
            )
        )
        // add polyline between locations
        val polylineOptions = PolylineOptions().width(
            DensityUtils.dpToPx(
                requireContext(),
                5
            ).toFloat()
        )
            .color(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.shadow_teal
                )
            )
            .startCap(RoundCap()).endCap(RoundCap())
            .addAll(points)
        // Both polylines follow the same points. This one is 5 dp wide in shadow_teal with round
        // caps, and the next is 3 dp in primary_content with image caps at the start and end.
        map.addPolyline(polylineOptions)
        // add second polyline for dotted route
        val dottedPolylineOptions =
            PolylineOptions().width(DensityUtils.dpToPx(requireContext(), 3).toFloat())
                .color(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.primary_content
                    )
                )
                .startCap(
                    CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.teal_ovals))
                )
                .endCap(
                    CustomCap(
                        BitmapDescriptorFactory.fromResource(R.drawable.teal_dot)
                    )
                )
                .addAll(points)
        map.addPolyline(dottedPolylineOptions)
        // now move camera to cover the points to draw polyline
        // build bounds object from northeast & southwest gps data points
        // find northeast & southwest from the list of gps data points!
        var northeast = points[0]
        var southwest = points[0]
        // Latitude and longitude are tracked separately, so the corners need not be actual points.
        // From (1,5) and (3,2), northeast becomes (3,5) and southwest becomes (1,2).
        for (point in points) {
            if (point.latitude > northeast.latitude)
                northeast = LatLng(point.latitude, northeast.longitude)
            if (point.latitude < southwest.latitude)
                southwest = LatLng(point.latitude, southwest.longitude)
            if (point.longitude > northeast.longitude)
                northeast = LatLng(northeast.latitude, point.longitude)
            if (point.longitude < southwest.longitude)
                southwest = LatLng(southwest.latitude, point.longitude)
        }
        // The larger of the two spans decides whether the camera fits the bounds or uses a fixed
        // zoom.
        val diff = maxOf(
            northeast.latitude - southwest.latitude,
            northeast.longitude - southwest.longitude
        )
        // A latitude and longitude span both under 0.01 degrees get a fixed zoom instead of
        // fitted bounds. For example, latitudes 40.000 and 40.005 with a smaller longitude span
        // give a diff of 0.005, so the camera centres at 40.0025.
        if (diff >= 0.01) {
            // The bounds are fitted with 30 dp of padding, converted to pixels for this screen.
            map.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    LatLngBounds(
                        southwest,
                        northeast
                    ), DensityUtils.dpToPx(requireContext(), 30)
                )
            )
        } else {
            val lat = (northeast.latitude + southwest.latitude).toDouble() / 2
            val lng = (northeast.longitude + southwest.longitude).toDouble() / 2
            // Zoom 16 centred on the midpoint of the box.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 16f))
        }
        // add destination marker at the end
        val markerOptions =
            MarkerOptions().position(points[points.size - 1]).icon(
                BitmapDescriptorFactory.fromResource(
                    R.drawable.destination_icon
                )
            )
        // The destination icon marks the last point of the list, taken as the end of the ride.
        map.addMarker(markerOptions)
    }
    //endregion
}
