/*
 * LiveData observers set up in onCreate turn MapViewModel answers into item lists, prompts and
 * dialogs. EventBus events turn into navigation and ride requests. The item lists are kept in
 * fields so that onMapReady can load them into the cluster managers it creates; until then the
 * managers are null and the observers only store the lists. Ride state is shared: groupRides holds
 * the started rides, and preferences written by rememberHostVehicle decide the unlock path. Most
 * one-shot answers are consumed by resetting their LiveData to null.
 */
package com.zenraren.veoride.maps.ui

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.MainPageBinding
import app.drawer.NavigationDrawerAdapter
import app.map.parking.BikeClusterRenderer
import app.map.parking.GeoFenceRenderer
import app.map.parking.LuckyClusterRenderer
import bluetooth.callbacks.LeScanCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.d2c.bean.RegisterVehicleResp
import com.zenraren.veoride.d2c.entry.MyVeoEntryActivity
import com.zenraren.veoride.d2c.home.MyVeoActivity
import com.zenraren.veoride.d2c.home.MyVeoFragment
import com.zenraren.veoride.maps.models.PrivateVehiclesData
import com.zenraren.veoride.earnrides.EarnCreditsActivity
import com.zenraren.veoride.feature.AreaFeaturesData
import com.zenraren.veoride.groupride.GroupRideMenuActivity
import com.zenraren.veoride.groupride.MGRVehicle
import com.zenraren.veoride.groupride.ManageGroupRideFragment
import com.zenraren.veoride.groupride.OnGroupRidingDialog
import com.zenraren.veoride.help.ui.MavenoidActivity
import com.zenraren.veoride.history.ui.HistoryActivity
import com.zenraren.veoride.login.registration.DefaultRulesAckActivity
import com.zenraren.veoride.maps.MapViewModel
import com.zenraren.veoride.maps.cluster.base.BaseClusterManager
import com.zenraren.veoride.maps.cluster.base.ClusterRenderer
import com.zenraren.veoride.maps.cluster.base.ClusterSettings
import com.zenraren.veoride.maps.cluster.item.GeoFenceClusterItem
import com.zenraren.veoride.maps.dialog.FenceInfoDialog
import com.zenraren.veoride.maps.dialog.bean.BottomDialogData
import com.zenraren.veoride.maps.dialog.bean.FenceInfoOptional
import com.zenraren.veoride.maps.models.BikeClusterItem
import com.zenraren.veoride.maps.models.GeoFencesResponseData
import com.zenraren.veoride.maps.models.HubData
import com.zenraren.veoride.maps.models.Location as RideLocation
import com.zenraren.veoride.maps.models.LuckyClusterItem
import com.zenraren.veoride.maps.models.NavigationDataModel
import com.zenraren.veoride.maps.models.NearByBikesResponseData
import com.zenraren.veoride.maps.service.OnridingNotification
import com.zenraren.veoride.membership.home.MembershipActivity
import com.zenraren.veoride.membership.home.VeoPassActivity
import com.zenraren.veoride.membership.veoplus.EnrollmentActivity
import com.zenraren.veoride.membership.veoplus.ManageSubscriptionActivity
import com.zenraren.veoride.membership.veoplus.MembershipViewModel
import com.zenraren.veoride.membership.veoplus.VeoPlusVehicleInfoDialog
import com.zenraren.veoride.maps.dialog.TutorialDialog
import com.zenraren.veoride.maps.dialog.EmailCaptureDialog
import com.zenraren.veoride.maps.dialog.TakeSurveyDialog
import com.zenraren.veoride.WebViewActivity
import com.zenraren.veoride.settings.UserProfileData
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.push.PushData
import com.zenraren.veoride.message.EventWithBody
import com.zenraren.veoride.scan.NewCaptureActivity
import com.zenraren.veoride.settings.ProfileActivity
import com.zenraren.veoride.unlock.ChainLockInfoDialog
import com.zenraren.veoride.unlock.RideConfirmDialog
import com.zenraren.veoride.unlock.UnlockCallbacks
import com.zenraren.veoride.unlock.UnlockChecklistDialog
import com.zenraren.veoride.unlock.UnlockConfirmDialog
import com.zenraren.veoride.unlock.UnlockDialog
import com.zenraren.veoride.unlock.UnlockingTipFragment
import com.zenraren.veoride.unlock.model.StartRideData
import com.zenraren.veoride.unlock.model.StartRideGRRequestBody
import com.zenraren.veoride.unlock.model.VehicleData
import com.zenraren.veoride.upload.UploadPictureActivity
import com.zenraren.veoride.utils.DateUtils
import com.zenraren.veoride.utils.LicenseDialogFragment
import com.zenraren.veoride.utils.NoticeDialogUtil
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.utils.getInt2
import com.zenraren.veoride.utils.getLong2
import com.zenraren.veoride.utils.getString2
import com.zenraren.veoride.utils.putBoolean2
import com.zenraren.veoride.utils.putInt2
import com.zenraren.veoride.utils.putLong2
import com.zenraren.veoride.utils.putString2
import com.zenraren.veoride.wallet.WalletViewModel
import com.zenraren.veoride.wallet.home.WalletActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.DateTime
import org.joda.time.Duration
import java.util.Timer
import kotlin.concurrent.thread

/**
 * The map screen shown after login: the vehicles, zones and hubs around the user on a Google map,
 * the vehicle card in a bottom sheet, the dashboard and the navigation drawer. The map's data comes
 * through MapViewModel whether or not the map itself is ready; the markers follow once it is.
 */
class MapsActivity : BaseActivity2(), OnMapReadyCallback, LeScanCallback, CurfewInfoFragment.CloseListener,
    OnGroupRidingDialog.GroupRideCallback, UnlockCallbacks.UnlockListener {

    lateinit var binding: MainPageBinding
    val viewModel: MapViewModel by viewModels()
    val membershipViewModel: MembershipViewModel by viewModels()
    private val walletViewModel: WalletViewModel by viewModels()

    /**
     * Set in onMapReady, so code that can run earlier checks isInitialized first.
     */
    lateinit var googleMap: GoogleMap
    var lastCameraTarget: LatLng? = null
    /**
     * Starts as an empty Location, which centreOn overwrites in place.
     */
    var cameraLocation: Location? = Location("camera location")

    /**
     * Null until onMapReady, so the data observers' ?.run calls skip the managers until then.
     */
    var clusterManager: BaseClusterManager? = null
    var clusterRenderer: ClusterRenderer? = null
    private var fenceManager: BaseClusterManager? = null
    private var hubManager: BaseClusterManager? = null
    var selectedItem: BikeClusterItem? = null
    var selectedMarker: Marker? = null
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    val rawVehicleCardLayout = ConstraintSet()
    val collapseVehicleCardLayout = ConstraintSet()

    /**
     * The last lists from the view model, kept so onMapReady can add them once the managers exist.
     */
    var vehicleItems: List<BikeClusterItem> = emptyList()
    var fenceItems: List<GeoFenceClusterItem> = emptyList()
    var hubItems: List<LuckyClusterItem> = emptyList()
    /**
     * False from a vehicle tap until setMarkerClickable(true) is called, so only one vehicle card
     * is fetched at a time.
     */
    private var markerClickable = true
    /**
     * Once set to true, the email capture is not offered again by this activity.
     */
    private var emailVerifyHandled = false
    /**
     * Exists only between onResume and onPause.
     */
    private var refreshTimer: Timer? = null
    /**
     * The URL of the bike-lane layer already requested, so the same layer is not loaded twice.
     */
    private var bikeLaneUrl: String? = null
    /** The rides of the running group ride, the host's first. */
    private val groupRides = ArrayList<StartRideData>()
    /** The vehicle of the ride being started, whose lock the unlock dialogs open. */
    private var hostVehicle: VehicleData? = null
    /** The observer waiting for the latest guest ride's end. */
    private var endGuestRideObserver: Observer<Any?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val card = binding.content.include.bottomSheet.layoutVehicleCard.root
        // Both sets copy the card's constraints as inflated, before anything changes them, so they
        // start out equal.
        rawVehicleCardLayout.clone(card)
        collapseVehicleCardLayout.clone(card)
        // The sheet starts hidden and can be swiped away again; showVehicleCard collapses it to
        // show a card.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.content.include.bottomSheet.root).apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(VehicleCardSheetCallback(this@MapsActivity))
        }

        binding.navRecyclerView.layoutManager = LinearLayoutManager(this)
        // Draws the drawer at once from the stored preferences; the observers below redraw it when
        // features and membership options arrive.
        showDrawer()
        observeDrawer()
        observePrompts()
        observeMyVeo()
        binding.content.include.menuButton.setOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
        binding.content.include.showRulesButton.setOnClickListener {
            startActivity(Intent(this, DefaultRulesAckActivity::class.java))
        }
        // The map fragment reports back through onMapReady. commitAllowingStateLoss lets the
        // transaction run even if the state was already saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.map_container, SupportMapFragment.newInstance().also { it.getMapAsync(this) })
            .replace(R.id.dashboard_layout, DashBoardFragment.create())
            .commitAllowingStateLoss()

        // Attached before the map is ready, so answers that arrive early are kept in the item
        // lists for onMapReady.
        observeMapData()
        observeGroupRide()
        observeRide()
        // Registered here and unregistered in onDestroy, so events also reach the activity while
        // it is stopped.
        EventBus.getDefault().register(this)

        // Each of these fetches answers through a LiveData observed in the observe functions
        // above.
        viewModel.fetchMarketInfo(token)
        viewModel.fetchAreaFeatures(token)
        viewModel.fetchGeoFences(token)
        viewModel.fetchHubs(token)
        // The rider's area follows the rider's location, when there is one
        lastLocation()?.let { viewModel.updateUserArea(token, RideLocation(it)); centreOn(it) }
        // A tap on a push message opened the map: its text is shown.
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<PushData>("push_notification_content")?.let {
            NoticeDialogUtil.showPushNotificationDialog(this, supportFragmentManager, it.content)
        }
        // The first map shows the tutorial, once.
        if (getBoolean2("first_time_enter_map", true)) {
            // The flag is cleared before showing, so a recreation while the tutorial is open does
            // not queue it a second time.
            putBoolean2("first_time_enter_map", false)
            TutorialDialog.create().show(supportFragmentManager, "tutorial")
        }
    }

    /**
     * The drawer's passes row: the local pass where the market offers one (its first option, as VeoPassActivity
     * reads it), else the passes where the market has memberships; the VeoPlus entry opens the rider's plan or
     * the enrollment.
     */
    private fun observeDrawer() {
        // The flags are written before the redraw because navigationItems reads has_membership
        // from preferences. A null features value writes false for both flags.
        viewModel.areaFeaturesLiveData.observe(this) { data ->
            putBoolean2("has_membership", (data as AreaFeaturesData?)?.membershipEnabled == true)
            // Where rides are paid one by one, the deposit screen offers no auto-reload
            putBoolean2("sp_pay_per_ride_enabled_flag", data?.payPerRideEnabled == true)
            showDrawer()
        }
        // Membership options decide whether the first row is the local pass; the fetch below
        // answers here.
        walletViewModel.membershipOptions.observe(this) { showDrawer() }
        walletViewModel.getMembershipOptions(token)
        // The plan's price and its members' unlock fee, which the VeoPlus screens read
        membershipViewModel.availableMemberships.observe(this) { options ->
            val plan = options?.data?.firstOrNull() ?: return@observe
            // An empty or missing plan list returns early above and leaves both stored values as
            // they were. The price is stored with two decimals, so 9.5 becomes "9.50" and a
            // missing price "0.00".
            putString2("veo_plus_price", "%.2f".format(plan.price ?: 0.0))
            // Stores the first policy's unlock fee as Double text, so 1.0 becomes "1.0" and a
            // missing fee "0.0".
            putString2("membership_unlock_fee", (plan.policies?.firstOrNull()?.unlockFee ?: 0.0).toString())
        }
        binding.clVeoplus.setOnClickListener {
            // Read at tap time. Until the current membership has loaded, the tap opens the
            // enrollment.
            val member = membershipViewModel.currentMembership.value?.data != null
            startActivity(Intent(this, if (member) ManageSubscriptionActivity::class.java else EnrollmentActivity::class.java))
        }
    }

    /**
     * The prompts on the map: the area's hours while it is closed, the area's survey until the rider has taken
     * it (WebViewActivity marks it), and for a rider without an email, its capture until the rider answers it.
     */
    private fun observePrompts() {
        viewModel.areaFeaturesLiveData.observe(this) { data ->
            val availability = (data as AreaFeaturesData?)?.availability
            // The tag check keeps repeated feature answers from stacking curfew screens. commitNow
            // adds the screen immediately, so the next answer already finds it.
            if (availability?.isOpen == false && supportFragmentManager.findFragmentByTag("curfew") == null) {
                val curfew = CurfewInfoFragment().apply { arguments = Bundle().apply { putString("curfewFragmentAvailability", availability.description) } }
                supportFragmentManager.beginTransaction().add(R.id.map_container, curfew, "curfew").commitNowAllowingStateLoss()
            }
            val taken = getSharedPreferences("event_take_survey", MODE_PRIVATE).getBoolean("event_take_survey", false)
            // At once, so that the features coming again (the rider's area updated) find it shown
            if (data?.surveyUrl != null && !taken && !TakeSurveyDialog.instance.isAdded) TakeSurveyDialog.instance.showNow(supportFragmentManager, "survey")
        }
        viewModel.userProfileLiveData.observe(this) { data ->
            if (emailVerifyHandled || data !is UserProfileData || !data.email.isNullOrEmpty()) return@observe
            // Nothing is offered once the capture was handled, for a value that is not a profile,
            // or when the profile already has an email. A capture that is already shown, for
            // example one restored after a recreation, is not shown a second time.
            if (supportFragmentManager.findFragmentByTag("email_capture") != null) return@observe
            EmailCaptureDialog().apply { setEmailListener(VerifyEmailCallback(this@MapsActivity, this)) }
                .show(supportFragmentManager, "email_capture")
        }
        viewModel.fetchUserProfile(token)
    }

    /** The owner's registered scooter, as the server lists it; where My Veo is the default screen, it opens at once. */
    private fun observeMyVeo() {
        viewModel.privateVehiclesLiveData.observe(this) {
            // Re-checked on every list answer. With the default set and a scooter present, My Veo
            // opens. Without a scooter nothing opens from here, unlike the drawer entry, which
            // opens the registration.
            if (getBoolean2("my_veo_as_default", false) && ownScooter() != null) startMyVeo()
        }
        viewModel.fetchPrivateVehicles(token)
    }

    /**
     * Takes the first vehicle of the current answer; a null answer, null data or an empty list
     * gives null.
     */
    private fun ownScooter() =
        ((viewModel.privateVehiclesLiveData.value as GenericResponse<*>?)?.data as List<*>?)?.firstOrNull() as PrivateVehiclesData?

    /** My Veo: the registered scooter, with the key and MAC that its connection needs, else the registration. */
    private fun startMyVeo() {
        // Without a scooter only the registration opens, and nothing after this line runs.
        val scooter = ownScooter() ?: return startActivity(Intent(this, MyVeoEntryActivity::class.java))
        startActivity(Intent(this, MyVeoActivity::class.java)
            .putExtra("data", RegisterVehicleResp(scooter.key, scooter.mac, null, scooter.vehicleNumber)))
    }

    private fun showDrawer() {
        // Only the first membership option counts; having no options or no type means no local
        // pass.
        val hasPass = walletViewModel.membershipOptions.value?.firstOrNull()?.type?.contains("LOCAL_PASS") == true
        // A new adapter replaces the old one on every call, so each redraw rebuilds all the rows.
        binding.navRecyclerView.adapter = NavigationDrawerAdapter(this, navigationItems(hasPass), hasPass)
    }

    /** The drawer's rows in the adapter's order; it picks each row's icon and action by position. */
    private fun navigationItems(hasPass: Boolean) = listOfNotNull(
        if (hasPass) R.string.str_local_passes else R.string.str_passes.takeIf { getBoolean2("has_membership", false) },
        R.string.drawer_item_shop, R.string.drawer_item_wallet, R.string.drawer_item_history, R.string.drawer_item_help,
        R.string.drawer_item_earn_free_rides, R.string.drawer_item_settings, R.string.drawer_item_my_veo,
    ).mapTo(ArrayList()) { NavigationDataModel(0, 0, getString(it)) }

    /**
     * Each observer rebuilds its list from the whole answer. Once the map is ready, it swaps its
     * manager's items and reclusters; before that, the list is only kept for onMapReady.
     */
    private fun observeMapData() {
        viewModel.nearbyVehiclesLiveData.observe(this) { data ->
            @Suppress("UNCHECKED_CAST")
            vehicleItems = (data as List<NearByBikesResponseData>?)
                ?.filter { it.location?.lat != null && it.location?.lng != null }
                ?.map { BikeClusterItem(it) } ?: emptyList()
            // Vehicles missing either coordinate were filtered out above. Clearing first removes
            // the vehicles that are no longer in the answer.
            clusterManager?.run { clearItems(); addItems(vehicleItems); cluster() }
        }
        viewModel.geoFencesLiveData.observe(this) { data ->
            @Suppress("UNCHECKED_CAST")
            fenceItems = (data as List<GeoFencesResponseData>?)?.filter { it.fenceCoordinates.isNotEmpty() }?.map {
                // A fence is placed at the plain average of its vertices: corners (0,0), (0,2),
                // (2,2) and (2,0) give (1,1). Fences without coordinates were filtered out above,
                // so the average never runs on an empty list. Only the first vehicle type is kept,
                // with 0 when there is none.
                GeoFenceClusterItem(
                    LatLng(it.fenceCoordinates.map { c -> c.lat }.average(), it.fenceCoordinates.map { c -> c.lng }.average()),
                    it.fenceType,
                    it.vehicleTypes.firstOrNull() ?: 0
                )
            } ?: emptyList()
            fenceManager?.run { clearItems(); addItems(fenceItems); cluster() }
        }
        viewModel.hubsLiveData.observe(this) { data ->
            @Suppress("UNCHECKED_CAST")
            hubItems = (data as List<HubData>?)?.map { it.toLuckClusterItem() } ?: emptyList()
            hubManager?.run { clearItems(); addItems(hubItems); cluster() }
        }
        // A fetched vehicle shows its card, or the VeoPlus offer first; a null answer shows
        // nothing.
        viewModel.vehicleInfoLiveData.observe(this) { data ->
            (data as VehicleData?)?.let { showVehicleCard(it) }
        }
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // onDestroy looks the settings up the same way for this map and clears them.
        val settings = ClusterSettings.getOrCreate(map)
        // Hubs and zones share the fence tap handler, which tells the item types apart.
        hubManager = BaseClusterManager(this, settings) { onFenceClick(it) }.addFlag(2).addFlag(8)
            .also { it.setRenderer(LuckyClusterRenderer(this, map, it)) }
        fenceManager = BaseClusterManager(this, settings) { onFenceClick(it) }.addFlag(2).addFlag(8)
            .also { it.setRenderer(GeoFenceRenderer(this, map, it)) }
        // The cast in the tap handler relies on this manager holding only the BikeClusterItems
        // that observeMapData builds. hubManager is added as another monitor of this manager.
        clusterManager = BaseClusterManager(this, settings) { onBikeClick(it as BikeClusterItem) }.withAllFlags()
            .addOtherMonitors(hubManager!!)
        clusterRenderer = BikeClusterRenderer(this, map, clusterManager!!).also { clusterManager!!.setRenderer(it) }
        settings.setConfirmCallback(MapMoveEndCallback(map, this))
        settings.bindListeners()
        // Items that arrived before the map was ready are added now. Later answers reach the
        // managers through the observers' ?.run calls.
        hubManager!!.addItems(hubItems)
        fenceManager!!.addItems(fenceItems)
        clusterManager!!.addItems(vehicleItems)
        // Jumps without animation to zoom 16 on the last known fix; with no fix, the camera stays
        // at the map's default.
        lastLocation()?.let { map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 16f)) }
        // Started only now because the layer is drawn on the map, which exists from this point on.
        observeBikeLanes()
    }

    /** The area's bike lanes: a GeoJSON layer, read from the URL that the area's features name. */
    private fun observeBikeLanes() = viewModel.areaFeaturesLiveData.observe(this) { data ->
        val url = (data as AreaFeaturesData?)?.bikeLane?.takeIf { it.enabled == true }?.geoJsonUrl
        // Nothing happens when there is no URL, the lane is disabled, or the URL was already
        // requested.
        if (url == null || url == bikeLaneUrl) return@observe
        // Stored before loading, so answers that arrive during the load do not start a second one.
        // A load that yields null is not tried again for the same URL.
        bikeLaneUrl = url
        // The download runs on a new thread, and the layer is added on the UI thread.
        thread { loadGeoJson(this, url)?.let { layer -> runOnUiThread { layer.addLayerToMap() } } }
    }

    /** A tap on a vehicle marker: its card is fetched and shown, other markers wait until it is closed. */
    fun onBikeClick(item: BikeClusterItem): Boolean {
        // While a card is pending, further taps are still consumed, so the map does nothing with
        // them.
        if (!markerClickable) return true
        selectedItem = item
        setMarkerClickable(false)
        // Passes the selection through this manager, to which hubManager was added as a monitor in
        // onMapReady.
        clusterManager?.dispatchItemClick(item, true)
        // The answer arrives through vehicleInfoLiveData, which observeMapData observes.
        viewModel.fetchVehicleInfo(token, item.vehicleNumber)
        return true
    }

    /** A tap on a zone or a hub shows its rules. */
    fun onFenceClick(item: com.google.maps.android.clustering.ClusterItem): Boolean {
        // A hub shows type 0 with its bonus as text, so 1.5 becomes "1.5". A zone shows its own
        // type. Any other item returns false, so the tap is not consumed.
        val data = when (item) {
            is LuckyClusterItem -> BottomDialogData(0, optional = FenceInfoOptional(item.parkingBonus.toString()))
            is GeoFenceClusterItem -> BottomDialogData(item.geoFenceType)
            else -> return false
        }
        FenceInfoDialog().withData(data).show(supportFragmentManager, "fence_info")
        return true
    }

    /** A vehicle's card; a rider without VeoPlus is first offered the plan on it, until they decline it once. */
    private fun showVehicleCard(vehicle: VehicleData) {
        // Until the memberships have loaded, planId is null and the card is shown straight away.
        val planId = membershipViewModel.availableMemberships.value?.data?.firstOrNull()?.id
        // The offer needs a plan, no current membership and the flag still unset. When all three
        // hold, the dialog is shown instead of the card.
        if (planId != null && membershipViewModel.currentMembership.value?.data == null && !getBoolean2("sp_key_veoplus_vehicle_info_shown")) {
            VeoPlusVehicleInfoDialog().apply {
                arguments = Bundle().apply { putParcelable("bundle_vehicle_data", vehicle); putString("bundle_membership_id", planId) }
                setResultListener(NoThanksCallback(this@MapsActivity))
                setDismissListener(VeoPlusInfoCallback(this, this@MapsActivity))
            }.show(supportFragmentManager, "veoplus_vehicle_info")
            return
        }
        binding.content.include.bottomSheet.layoutVehicleCard.setCardView(
            this, vehicle, token, viewModel, membershipViewModel, bottomSheetBehavior
        )
        // Collapsed rather than expanded, so only the peek part of the card rises above the map.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun setMarkerClickable(clickable: Boolean) {
        markerClickable = clickable
    }

    fun setEmailVerifyHandled(handled: Boolean) {
        emailVerifyHandled = handled
    }

    /** The card's scan button: the dashboard checks the permissions and starts the single ride scan. */
    fun startScan() {
        EventBus.getDefault().post(Event("event_scan_ride"))
    }

    /**
     * The permission is not checked beforehand; without it, the SecurityException below yields
     * null.
     */
    @SuppressLint("MissingPermission")
    private fun lastLocation(): Location? {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            // Takes the first enabled provider that has a cached fix. No new fix is requested, so
            // a device without a recent one gives null.
            manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
        } catch (e: SecurityException) {
            null
        }
    }

    /** Moves the map, when there is one, to the location and loads the vehicles around it. */
    private fun centreOn(location: Location) {
        cameraLocation?.latitude = location.latitude
        cameraLocation?.longitude = location.longitude
        // The camera moves only when the map is ready. The nearby vehicles are fetched either way,
        // and the observers keep them for onMapReady.
        if (::googleMap.isInitialized) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude)))
        }
        viewModel.fetchNearbyVehicles(token, location.latitude, location.longitude)
    }

    /**
     * No thread mode is given, so EventBus runs this on the posting thread. Events are told apart
     * by name, and unknown names are ignored.
     */
    @Subscribe
    fun onEvent(event: Event) {
        when (event.event) {
            "event_location_button_click" -> lastLocation()?.let { centreOn(it) }
            "event_nav_to_my_wallet" -> startActivity(Intent(this, WalletActivity::class.java))
            "event_nav_to_past_trips" -> startActivity(Intent(this, HistoryActivity::class.java))
            "event_nav_to_profile" -> startActivity(Intent(this, ProfileActivity::class.java))
            "event_nav_to_earn_free_rides" -> startActivity(Intent(this, EarnCreditsActivity::class.java))
            "event_nav_to_d2c" -> startMyVeo()
            // A scooter was registered or let go of
            "event_register_my_veo_success" -> viewModel.fetchPrivateVehicles(token)
            "event_nav_to_veo_pass" -> startActivity(Intent(this, VeoPassActivity::class.java))
            "event_nav_to_membership" -> startActivity(Intent(this, MembershipActivity::class.java))
            "event_nav_to_help_and_info" -> startActivity(Intent(this, MavenoidActivity::class.java))
            "event_nav_to_shop" -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(MyVeoFragment.SHOP_URL)))
            "event_nav_to_scan" -> startScan()
            "event_take_survey" -> (viewModel.areaFeaturesLiveData.value as AreaFeaturesData?)?.surveyUrl?.let { startActivity(Intent(this, WebViewActivity::class.java).putExtra("url", it)) }
            // The scan begins (its validation is on its way): the vehicle card makes room.
            "start_scan" -> bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            "event_vehicle_under_maintenance" -> NoticeDialogUtil.showRideUnderMaintenanceDialog(this, supportFragmentManager)
            "event_get_vehicle_info_failed" -> NoticeDialogUtil.showRideNotFoundDialog(this, supportFragmentManager)
            "event_unable_to_recognize_vehicle" ->
                NoticeDialogUtil.showSomethingWentWrongDialog(this, supportFragmentManager, getString(R.string.str_ride_not_recognized))
            "event_show_license_verified" -> NoticeDialogUtil.showLicenseVerifiedDialog(this, supportFragmentManager)
            "event_show_license_not_verified_error_dialog" -> NoticeDialogUtil.showLicenseNotVerifiedDialog(this, supportFragmentManager)
            "event_show_age_below_required_age_error_dialog" ->
                NoticeDialogUtil.showAgeBelowRequiredDialog(this, supportFragmentManager, getInt2("marketAge"))
            // A chain lock is locked again before the parking photo, which then shows the lock warning.
            "event_take_photo_to_end_ride" -> if (getString2("chainlock_key", "").isNullOrEmpty()) {
                // An empty key, which rememberHostVehicle stores for a vehicle without a chain
                // lock, passes false; the dialog's confirm passes true.
                takeParkingPhoto(false)
            } else {
                ChainLockInfoDialog().apply {
                    setListener(object : ChainLockInfoDialog.OnConfirmListener {
                        override fun onConfirm() = takeParkingPhoto(true)
                    })
                }.show(supportFragmentManager, "chain_lock_info")
            }
            "event_end_ride" -> viewModel.endGroupRide(token, ArrayList(groupRides.map { it.id }))
            "event_reunlock_ride" -> viewModel.unlockVehicle(token, getLong2("ride_id"))
        }
    }

    /**
     * The ride id is the one stored from the group ride answer, which is the host's. The photo id
     * is always 0, and the ride is marked as not a guest ride.
     */
    private fun takeParkingPhoto(lockAvailability: Boolean) {
        startActivity(Intent(this, UploadPictureActivity::class.java)
            .putExtra("bundle_ride_id", getLong2("ride_id"))
            .putExtra("bundle_photo_id", 0)
            .putExtra("LOCK_AVAILABILITY", lockAvailability)
            .putExtra("is_guest_ride", false))
    }

    /** The camera settled somewhere new: the vehicles around its target are loaded. */
    @Subscribe
    fun onMapMoveEnd(event: EventWithBody<Location>) {
        // EventBus matches subscribers by the raw class, so this handler and onRideEvent both
        // receive every EventWithBody. The type name decides which one acts, and it guards the
        // location cast below.
        if (event.eventType != "map_move_end") return
        // A move event without a location is ignored.
        val target = event.eventData ?: return
        lastCameraTarget = LatLng(target.latitude, target.longitude)
        viewModel.fetchNearbyVehicles(token, target.latitude, target.longitude)
    }

    override fun onResume() {
        super.onResume()
        // The rider's plan, again each time the map comes to the front: a plan bought meanwhile opens the plan screen
        membershipViewModel.fetchAvailableAndCurrentMemberships(token)
        // Runs MapRefreshTask at once and then every 10 000 ms on the timer's own thread. A fresh
        // Timer is made on each resume because a cancelled Timer cannot schedule again.
        refreshTimer = Timer().apply { schedule(MapRefreshTask(this@MapsActivity), 0, SCAN_PERIOD_MS) }
    }

    override fun onPause() {
        // Stops the refreshes while the map is not in front.
        refreshTimer?.cancel()
        refreshTimer = null
        super.onPause()
    }

    override fun onDestroy() {
        // Unregistered first, so no event reaches the activity during teardown.
        EventBus.getDefault().unregister(this)
        // The isInitialized check skips the settings when the map never became ready.
        if (::googleMap.isInitialized) ClusterSettings.getOrCreate(googleMap).clear()
        super.onDestroy()
    }

    /** Each lock found by the map's scan; the scan keeps the locks nearby known to the BLE service. */
    override fun onLeScan(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
    }

    override fun onClose() {
        // Removes the screen that observePrompts added under the curfew tag; if it is already
        // gone, nothing happens.
        supportFragmentManager.findFragmentByTag("curfew")?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    /** The group ride: its menu after the validation, the riding panel once the server started the rides. */
    private fun observeGroupRide() {
        observeValidation(viewModel.groupRideValidationLiveData, GroupRideMenuActivity::class.java)
        viewModel.startRideGRLiveData.observe(this) { value ->
            @Suppress("UNCHECKED_CAST")
            val response = value as GenericResponse<ArrayList<StartRideData>>? ?: return@observe
            // The null written here comes back to this observer and stops at the null check above.
            // Resetting consumes the answer: LiveData hands its last value to every new observer,
            // so a kept answer would start the ride again after a recreation.
            viewModel.startRideGRLiveData.value = null
            viewModel.isLoading.value = false
            // A non-zero code shows the server's message and leaves groupRides as it was.
            if (response.code != 0) {
                NoticeDialogUtil.showSomethingWentWrongDialog(this, supportFragmentManager, response.msg)
                return@observe
            }
            groupRides.clear()
            // Descending on isHost puts true before false, so index 0 from here on is the host's
            // ride.
            groupRides.addAll(response.data.sortedByDescending { it.isHost })
            // Stored for the photo, re-unlock and unlock paths that read ride_id.
            putLong2("ride_id", groupRides[0].id)
            startService(Intent(this, OnridingNotification::class.java))
            // Called after groupRides is filled, because the unlock reads groupRides[0].
            unlockHostVehicle()
            val dialog = OnGroupRidingDialog()
            dialog.arguments = Bundle().apply {
                // Both arrays follow groupRides, so index i of the times and of the vehicle
                // numbers is the same rider.
                putLongArray("grUserTime", riderTimes())
                putLongArray("vehicleNumberList", LongArray(groupRides.size) { groupRides[it].vehicleContext.vehicleNumber })
            }
            dialog.setRideActionListener(object : OnGroupRidingDialog.RideActionListener {
                override fun onRideAction() {
                    ManageGroupRideFragment().show(supportFragmentManager, "manage_group_ride")
                }
            })
            dialog.show(supportFragmentManager, "on_group_riding")
            // Runs the pending show at once, so the dialog is attached before the start-timer
            // event is posted.
            supportFragmentManager.executePendingTransactions()
            EventBus.getDefault().post(Event("event_gr_start_timer"))
        }
        viewModel.startRideGuestLiveData.observe(this) { value ->
            @Suppress("UNCHECKED_CAST")
            val response = value as GenericResponse<ArrayList<StartRideData>>? ?: return@observe
            // Consumed the same way as the group ride answer above.
            viewModel.startRideGuestLiveData.value = null
            viewModel.isLoading.value = false
            if (response.code != 0) {
                NoticeDialogUtil.showSomethingWentWrongDialog(this, supportFragmentManager, response.msg)
            } else {
                // Guests are appended, so the host stays at index 0.
                groupRides.addAll(response.data)
            }
            // Also sent on failure. The enable event re-enables the buttons that start_guest_ride
            // disabled.
            EventBus.getDefault().post(EventWithBody("grUserTimeUpdate", riderTimes()))
            EventBus.getDefault().post(Event("event_gr_enable_buttons"))
        }
    }

    /** Each rider's time so far in seconds, in the riding panel's order. */
    private fun riderTimes() = LongArray(groupRides.size) {
        // Whole seconds from each ride's start to now: a start 90.7 s ago gives 90, and a start
        // later than the device clock gives 0.
        Duration(DateUtils.parseDateTime(groupRides[it].start), DateTime()).standardSeconds.coerceAtLeast(0)
    }

    @Subscribe
    fun onRideEvent(event: EventWithBody<Any>) {
        // Unknown types fall through, including the grUserTimeUpdate events this activity posts
        // itself.
        when (event.eventType) {
            "get_host_vehicle_data_from_group_ride" -> (event.eventData as VehicleData?)?.let { rememberHostVehicle(it) }
            "get_vehicle_info_after_scan_success" -> showUnlockConfirm(event.eventData as VehicleData)
            "verify_license_after_scan_single_rider" -> LicenseDialogFragment().apply {
                arguments = Bundle().apply { putParcelable("bundle_vehicle_data", event.eventData as VehicleData?) }
            }.show(supportFragmentManager, "license")
            "start_group_ride" -> {
                // Stays loading until the startRideGRLiveData observer answers and clears it.
                viewModel.isLoading.value = true
                viewModel.startGroupRide(token, StartRideGRRequestBody(event.eventData as LongArray))
            }
            "start_guest_ride" -> {
                // The buttons stay disabled until the guest answer's observer posts the enable
                // event.
                EventBus.getDefault().post(Event("event_gr_disable_buttons"))
                viewModel.startGuestRide(token, StartRideGRRequestBody(event.eventData as LongArray))
            }
            "end_guest_ride" -> {
                val rideId = (event.eventData as MGRVehicle).rideID
                // Only the latest guest end is watched, so an earlier observer that is still
                // waiting is removed first.
                endGuestRideObserver?.let { viewModel.endGuestRideLiveData.removeObserver(it) }
                viewModel.endGuestRide(token, arrayListOf(rideId))
                viewModel.endGuestRideLiveData.observe(this, object : Observer<Any?> {
                    override fun onChanged(value: Any?) {
                        // Any value but true, including the null written below, keeps the observer
                        // waiting.
                        if (value != true) return
                        // Removing itself and then clearing the value makes each answer count only
                        // once.
                        viewModel.endGuestRideLiveData.removeObserver(this)
                        viewModel.endGuestRideLiveData.value = null
                        viewModel.isLoading.value = false
                        // Removes the rider by ride id, so the times posted next no longer include
                        // them.
                        groupRides.removeAll { it.id == rideId }
                        EventBus.getDefault().post(EventWithBody("grUserTimeUpdate", riderTimes()))
                    }
                }.also { endGuestRideObserver = it })
            }
        }
    }

    override fun setLoading(isLoading: Boolean) {
        viewModel.isLoading.value = isLoading
    }

    /** The riding panel's clock; every ten seconds the rides' location goes to the server. */
    override fun updateElapsed(timeMs: Long) {
        // Passes only ticks whose whole second is a multiple of ten. For example, 20 500 ms
        // (second 20) passes and 21 000 ms does not, and every tick within such a second passes.
        if (timeMs / 1000 % 10 != 0L) return
        // With no last known location, nothing is sent this time.
        val location = lastLocation() ?: return
        // Sends one update per ride, all with the same device location.
        for (ride in groupRides) viewModel.updateVehicleLocation(token, ride.id, RideLocation(location))
    }

    /** A scan's validation: a blocked rider sees why, the others go on to the screen that scans. */
    private fun observeValidation(validation: MutableLiveData<Any?>, screen: Class<*>) {
        validation.observe(this) { value ->
            @Suppress("UNCHECKED_CAST")
            val response = value as GenericResponse<ArrayList<Int>>? ?: return@observe
            // Consumed on arrival, so a recreated activity does not act on it again.
            validation.value = null
            when {
                response.code != 0 -> NoticeDialogUtil.showSomethingWentWrongDialog(this, supportFragmentManager, response.msg)
                // A 1 or a 2 in the data shows the balance dialog instead of the next screen.
                // Otherwise a 3 only sets license_not_verified: data [3] opens the screen with it
                // true, while [2, 3] shows the balance dialog.
                response.data.contains(1) || response.data.contains(2) -> NoticeDialogUtil.showBalanceErrorDialog(this, supportFragmentManager)
                else -> startActivity(Intent(this, screen)
                    .putExtra("helmetDisplay", false)
                    .putExtra("license_not_verified", response.data.contains(3)))
            }
        }
    }

    private fun rememberHostVehicle(host: VehicleData) {
        hostVehicle = host
        // A null type leaves the previously stored value in place.
        host.vehicleType?.let { putInt2("sp_host_vehicle_type", it) }
        // Always overwritten, so a vehicle without a chain lock clears the key from a previous
        // ride. An empty key is what sends unlocks straight to the vehicle.
        putString2("chainlock_key", host.chainLock?.chainLockKey ?: "")
        // Only the exact type TYPE2 leads to the checklist in observeRide.
        putBoolean2("TYPE2", host.chainLock?.chainLockType == "TYPE2")
    }

    /** The scanned vehicle with its price; its start begins the ride on the server. */
    private fun showUnlockConfirm(vehicle: VehicleData) {
        val dialog = UnlockConfirmDialog()
        dialog.arguments = Bundle().apply {
            putParcelable("bundle_vehicle_data", vehicle)
            // Reflects the membership as loaded so far, which is false before it loads.
            putBoolean("bundle_has_veoplus_membership", membershipViewModel.currentMembership.value?.data != null)
        }
        dialog.setStartListener(object : UnlockConfirmDialog.StartListener {
            override fun onStart(vehicleData: VehicleData?) {
                // The host data is stored before the start request, because the unlock that
                // follows the answer reads the stored chain lock key and vehicle type.
                rememberHostVehicle(vehicle)
                viewModel.isLoading.value = true
                // A single ride starts as a one-vehicle group ride, so its answer goes through
                // startRideGRLiveData. The !! requires the scanned vehicle to have a number.
                viewModel.startGroupRide(token, StartRideGRRequestBody(longArrayOf(vehicle.vehicleNumber!!)))
            }
        })
        dialog.show(supportFragmentManager, "unlock_confirm")
    }

    /** The started ride's vehicle is unlocked; a chain lock is opened first, the rider then frees its cable. */
    private fun unlockHostVehicle() {
        // Replace keeps a single tip even on a retry; the vehicle type comes from
        // rememberHostVehicle.
        supportFragmentManager.beginTransaction().replace(R.id.fl_unlocking_tip_fragment_container,
            UnlockingTipFragment().apply { arguments = Bundle().apply { putInt("unlockingTipFragmentVehicleType", getInt2("sp_host_vehicle_type")) } })
            .commitAllowingStateLoss()
        // With no chain lock key, the vehicle unlocks directly, and unlockVehicleLiveData carries
        // the answer.
        if (getString2("chainlock_key", "").isNullOrEmpty()) {
            viewModel.unlockVehicle(token, groupRides[0].id)
            return
        }
        // Otherwise the chain lock opens first. Its answer is handled only while the unlock_retry
        // sheet shown next is present.
        viewModel.unlockChainLock(token, groupRides[0].vehicleContext.vehicleNumber)
        UnlockCallbacks().apply {
            setDismissListener(object : UnlockCallbacks.OnDismissListener {
                override fun onDismiss() {}
            })
        }.show(supportFragmentManager, "unlock_retry")
    }

    /** The chain lock did not answer in time: its failure sheet retries or gives the vehicle up. */
    override fun onAttempt(attempt: Int) {
        val dialog = UnlockDialog()
        dialog.arguments = Bundle().apply {
            putParcelable("bundle_vehicle_data", hostVehicle)
            putInt("cable_unlock_attempts", attempt)
        }
        dialog.setOnRetryListener(object : UnlockDialog.OnRetryListener {
            // A retry starts over: a new tip, a new chain lock request and a new retry sheet.
            override fun onRetry() = unlockHostVehicle()
        })
        dialog.setOnResetListener(object : UnlockDialog.OnResetListener {
            // Reset aborts the ride on the server and closes it here.
            override fun onReset() = abortRide()
        })
        dialog.show(supportFragmentManager, "unlock_failed")
    }

    private fun abortRide() {
        // The host's vehicle number is read before closeRide clears groupRides.
        viewModel.abortGroupRide(token, arrayListOf(groupRides[0].vehicleContext.vehicleNumber))
        closeRide()
    }

    /** The ride is over: its panels, unlocking tip and notification go. */
    private fun closeRide() {
        groupRides.clear()
        // Dialogs that are not currently shown are skipped.
        for (tag in listOf("on_group_riding", "manage_group_ride")) (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dismiss()
        removeUnlockingTip()
        stopService(Intent(this, OnridingNotification::class.java))
    }

    private fun removeUnlockingTip() {
        supportFragmentManager.findFragmentById(R.id.fl_unlocking_tip_fragment_container)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    /** The single ride: the scan's validation, the unlocks' answers, and the end with its receipt and rating. */
    private fun observeRide() {
        observeValidation(viewModel.userRideValidationLiveData, NewCaptureActivity::class.java)
        viewModel.unlockChainLockLiveData.observe(this) { value ->
            val response = value as GenericResponse<*>? ?: return@observe
            // Consumed on arrival, like the other ride answers.
            viewModel.unlockChainLockLiveData.value = null
            viewModel.isLoading.value = false
            // Only the answer to the ride's first unlock, while its retry sheet waits, leads on to freeing the cable.
            val retry = supportFragmentManager.findFragmentByTag("unlock_retry") as DialogFragment? ?: return@observe
            // A failed chain lock answer leaves the retry sheet up.
            if (response.code != 0) return@observe
            retry.dismiss()
            val args = Bundle().apply { putParcelable("bundle_vehicle_data", hostVehicle) }
            // The TYPE2 flag from rememberHostVehicle picks the checklist. Other chain locks get
            // the ride confirmation, whose cancel aborts the ride.
            if (getBoolean2("TYPE2")) {
                UnlockChecklistDialog().apply {
                    arguments = args
                    setOnConfirmListener(object : UnlockChecklistDialog.OnConfirmListener {
                        // Both confirmations unlock the host's ride at index 0.
                        override fun onConfirm(vehicleData: VehicleData?) = viewModel.unlockVehicle(token, groupRides[0].id)
                    })
                }.show(supportFragmentManager, "unlock_checklist")
            } else {
                RideConfirmDialog().apply {
                    arguments = args
                    setOnConfirmListener(object : RideConfirmDialog.OnConfirmListener {
                        override fun onConfirm(vehicleData: VehicleData?) = viewModel.unlockVehicle(token, groupRides[0].id)
                    })
                    setOnCancelListener(object : RideConfirmDialog.OnCancelListener {
                        override fun onCancel() = abortRide()
                    })
                }.show(supportFragmentManager, "ride_confirm")
            }
        }
        viewModel.unlockVehicleLiveData.observe(this) { value ->
            val response = value as GenericResponse<*>? ?: return@observe
            viewModel.unlockVehicleLiveData.value = null
            viewModel.isLoading.value = false
            // The tip is removed whatever the answer; only a failure adds the unlock failure
            // dialog.
            removeUnlockingTip()
            if (response.code != 0) NoticeDialogUtil.showUnlockFailedDialog(this, supportFragmentManager)
        }
        viewModel.endGroupRideLiveData.observe(this) { value ->
            if (value != true) return@observe
            viewModel.endGroupRideLiveData.value = null
            viewModel.isLoading.value = false
            // The ids are taken before closeRide clears groupRides, so the rating screen gets
            // every ended ride.
            val ids = LongArray(groupRides.size) { groupRides[it].id }
            closeRide()
            RideReceiptFragment().show(supportFragmentManager, "ride_receipt")
            RateTripFragment().apply {
                // Starts at zero stars and carries the ids of all the ended rides.
                arguments = Bundle().apply { putInt("star_rating_key", 0); putLongArray("end_ride_ids", ids) }
            }.show(supportFragmentManager, "rate_trip")
        }
    }

    companion object {
        /**
         * The period between MapRefreshTask runs, started in onResume.
         */
        private const val SCAN_PERIOD_MS = 10_000L
    }
}
