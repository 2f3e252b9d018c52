/*
 * Shows a swipeable series of slides, each pairing an image with a title and description taken
 * from resource arrays, and a button that steps through them. onCreate loads the arrays, swaps the
 * first slide for one of two variants chosen by a stored vehicle-type integer, and builds one
 * ImageView per image. bindViews then hands those views to a pager adapter and a circle indicator.
 * Each page change loads that page's image with Glide and updates the text and the button label.
 * On page index 3 the button either closes the activity or writes an action string into the shared
 * view model.
 */
package com.zenraren.veoride.login.registration

import android.content.res.TypedArray
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.utils.getInt2
import adapter.ImagePagerAdapter
import me.relex.circleindicator.CircleIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RulesSlidingFragment : BaseFragment(), ViewPager.OnPageChangeListener {
  private var viewModel: TestVerificationViewModel? = null
  private lateinit var imageViews: ArrayList<View?>
  private lateinit var viewPager: ViewPager
  private lateinit var titleView: TextView
  private lateinit var descriptionView: TextView
  private lateinit var imageResIds: IntArray
  private var currentPage = 0
  private lateinit var nextButton: Button
  private lateinit var descriptions: Array<String>
  private lateinit var titles: Array<String>
  
  companion object {
    @JvmStatic
    fun newInstance() = RulesSlidingFragment()
  }
  
  init {
    imageViews = ArrayList()
  }
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The view model comes from RulesSlideAcknoActivity.obtainViewModel for the host activity;
    // onNextClick later writes into it and asserts it is non-null.
    viewModel = RulesSlideAcknoActivity.obtainViewModel(activity)
    val str_array_splash_screen_descriptions =
      R.array.str_array_splash_screen_descriptions
    descriptions = resources.getStringArray(str_array_splash_screen_descriptions)
    val str_array_splash_screen_titles = R.array.str_array_splash_screen_titles
    titles = resources.getStringArray(str_array_splash_screen_titles)
    val image_array_id = R.array.splash_screen_image_array
    val ta: TypedArray = resources.obtainTypedArray(image_array_id)
    val n: Int = ta.length()
    imageResIds = IntArray(ta.length())
    // Each slot gets the entry's resource id, or 0 when the entry is not a resource reference.
    for (i in 0 until n) {
      val id = ta.getResourceId(i, 0)
      imageResIds[i] = id
    }
    // Recycled only after every id is copied, because a TypedArray must not be read once recycled.
    ta.recycle()
    // The first slide depends on the vehicle type of the current host
    val eduRiding:Int = getInt2("sp_host_vehicle_type", 1)
    // A missing preference yields 1, which matches neither branch and keeps slide 0 from the
    // arrays; 0 and 3 replace slide 0's image and description but leave its title.
    if(eduRiding == 0){
      imageResIds[0] = R.drawable.high_mode
      descriptions[0] = getString(R.string.str_edu_mode_halo)
    } else if(eduRiding == 3){
      imageResIds[0] = R.drawable.low_mode
      descriptions[0] = getString(R.string.str_edu_mode_cosmo)
    }
    val lp = LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    // One view per image id, so the page count equals the image array length; titles and
    // descriptions are read at the same positions and must be at least as long.
    for (i in imageResIds.indices) {
      val view = ImageView(context)
      view.layoutParams = lp
      view.scaleType = ImageView.ScaleType.CENTER
      imageViews.add(view)
    }
  }
  
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val rootView: View = inflater.inflate(
      R.layout.fragment_rules_sliding,
      container, false
    )
    bindViews(rootView)
    return rootView
  }
  
  private fun bindViews(view: View) {
    viewPager = view.findViewById<View>(R.id.page_view) as ViewPager
    titleView = view.findViewById<View>(R.id.splash_title_textview) as TextView
    descriptionView = view.findViewById(R.id.splash_description_textview)
    nextButton = view.findViewById<View>(R.id.btn_next) as Button
    val indicator = view.findViewById<View>(R.id.page_indicator) as CircleIndicator
    currentPage = viewPager.currentItem
    // Only slide 0 is loaded here; onPageSelected loads each other image when its page is
    // selected.
    Glide.with(requireContext().applicationContext)
      .load(imageResIds[0])
      .into(imageViews[0] as ImageView)
    titleView.text = titles[0]
    descriptionView.text = descriptions[0]
    nextButton.setOnClickListener { onNextClick(it) }
    val pagerAdapter = ImagePagerAdapter(imageViews)
    viewPager.addOnPageChangeListener(this)
    viewPager.adapter = pagerAdapter
    indicator.setViewPager(viewPager)
    // With this observer, the indicator redraws its dots when the adapter reports a data change.
    pagerAdapter.registerDataSetObserver(indicator.dataSetObserver)
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onReceiveMsg(msg: String?) {}
  
  override fun onPageScrolled(position: Int, positionOffset: Float,
                              positionOffsetPixels: Int) {
  }
  
  override fun onPageSelected(position: Int) {
    currentPage = position
    Glide.with(requireContext().applicationContext)
      .load(imageResIds[position])
      .into(imageViews[position] as ImageView)
    titleView.text = titles[position]
    descriptionView.text = descriptions[position]
    // Index 3 is treated as the last slide whatever the array length; with four images, the fourth
    // page shows the done label.
    if (currentPage == 3) {
      nextButton.text = getString(R.string.str_btn_done)
    } else {
      nextButton.text = getString(R.string.str_btn_next)
    }
  }
  
  override fun onPageScrollStateChanged(state: Int) {}
  private fun onNextClick(view: View?) {
    // On the last page, leave the slides; otherwise advance to the next one
    if (viewPager.currentItem == 3) {
      // A stored riding flag of true just finishes the activity; otherwise the onboarding flag
      // picks which action string is posted.
      val isRiding =  getBoolean2("is_riding", false)
      if(isRiding){
        requireActivity().finish()
      }else {
        // A null onboarding value counts as false and posts "verify_id"; a null
        // customerSupportActionLive skips the write.
        if(viewModel!!.isDisplayDuringOnBoarding.value == true){
          viewModel!!.customerSupportActionLive?.value = "rules_acknowledgement"
        }else{
          viewModel!!.customerSupportActionLive?.value = "verify_id"
        }
        
      }
    } else {
      // Changing the current item fires onPageSelected, which refreshes the image, text and button
      // label.
      viewPager.currentItem = viewPager.currentItem + 1
    }
  }
}
