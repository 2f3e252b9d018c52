/*
 * Wires Dagger Android injection for the application, its activities and the fragments of the
 * verification activity. The root component holds one builder provider per activity class;
 * createDispatchingInjector puts them in a class-keyed map and wraps it in a
 * DispatchingAndroidInjector, which the application and all activities except the verification one
 * receive. When an activity is injected, the dispatcher finds its provider, get() returns a new
 * builder, the builder casts and null-checks the activity into a subcomponent, and that
 * subcomponent's inject sets the dispatcher plus any presenter, helper or controller. The
 * verification subcomponent adds three fragment providers to its own map so its fragments follow
 * the same path. Providers are set in constructors before any map is built, and no dispatcher is
 * cached.
 */
package app.injection;

import android.app.Application;

import com.google.common.collect.ImmutableMap;
import com.zenraren.veoride.base.VeorideApplication;
import com.zenraren.veoride.login.firstwelcome.WelcomeActivity;
import com.zenraren.veoride.login.registration.PromoCodeFragment;
import com.zenraren.veoride.login.registration.PromoCodeFragmentInjector;
import com.zenraren.veoride.login.registration.TestVerificationActivity;
import com.zenraren.veoride.login.registration.TestVerificationActivityInjector;
import com.zenraren.veoride.login.registration.TestVerificationFragment;
import com.zenraren.veoride.login.registration.TestVerificationFragment2;
import com.zenraren.veoride.login.registration.TestVerificationFragmentFactory;
import com.zenraren.veoride.login.registration.TestVerificationFragmentInjector;
import com.zenraren.veoride.login.registration.TestVerificationFragmentInjector2;
import com.zenraren.veoride.login.registration.VerificationController;
import com.zenraren.veoride.membership.home.MembershipActivity;
import com.zenraren.veoride.membership.home.MembershipActivityInjector;
import com.zenraren.veoride.membership.home.MembershipModule;
import com.zenraren.veoride.membership.home.MembershipPresenter;
import com.zenraren.veoride.membership.home.MembershipPresenterProvider;
import com.zenraren.veoride.membership.manage.ManageMembershipActivity;
import com.zenraren.veoride.membership.manage.ManageMembershipActivityInjector;
import com.zenraren.veoride.scan.CaptureActivity;
import com.zenraren.veoride.scan.CaptureActivityInjector;
import com.zenraren.veoride.scan.CaptureHelper;
import com.zenraren.veoride.scan.CaptureHelperProvider;
import com.zenraren.veoride.scan.NewCaptureActivity;
import com.zenraren.veoride.scan.enter.DuplicateVehicleNumberActivity;
import com.zenraren.veoride.scan.enter.EnterVehicleNumberActivity;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import dagger.internal.Preconditions;
import managemembership.ManageMembershipModule;
import managemembership.ManageMembershipPresenter;
import managemembership.ManageMembershipPresenterProvider;
import javax.inject.Provider;
import registration.PromoCodeFragmentSubcomponent;
import registration.TestVerificationFragment2Subcomponent;
import registration.TestVerificationFragmentSubcomponent;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Map;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Non-null by construction, since only the builder calls the constructor; read solely by
     * createApplicationString.
     */
    private final Application application;

    /**
     * The eight provider fields are assigned only in initializeProviders and read by both
     * createInjectorMap methods; this one's subcomponent gives WelcomeActivity just a root
     * dispatcher.
     */
    private Provider<WelcomeSubcomponent.WelcomeSubcomponentBuilder>
            welcomeActivitySubcomponent$$WelcomeSubcomponentBuilderProvider;

    /**
     * Its subcomponent gives CaptureActivity a root dispatcher plus a CaptureHelper built from
     * that same activity.
     */
    private Provider<CaptureActivitySubcomponent.CaptureActivitySubcomponentBuilder>
            captureActivitySubcomponent$$CaptureActivitySubcomponentBuilderProvider;

    /**
     * Its subcomponent gives MembershipActivity a root dispatcher and a presenter built from a
     * fresh MembershipModule.
     */
    private Provider<MembershipSubcomponent.MembershipSubcomponentBuilder>
            membershipActivitySubcomponent$$MembershipSubcomponentBuilderProvider;

    /**
     * Its subcomponent gives ManageMembershipActivity a root dispatcher and a presenter built from
     * a fresh ManageMembershipModule.
     */
    private Provider<ManageMembershipSubcomponent.ManageMembershipSubcomponentBuilder>
            manageMembershipActivitySubcomponent$$ManageMembershipSubcomponentBuilderProvider;

    /**
     * Its subcomponent gives EnterVehicleNumberActivity only a root dispatcher.
     */
    private Provider<EnterVehicleSubcomponent.EnterVehicleSubcomponentBuilder>
            enterVehicleNumberActivitySubcomponent$$EnterVehicleSubcomponentBuilderProvider;

    /**
     * Its subcomponent gives DuplicateVehicleNumberActivity only a root dispatcher.
     */
    private Provider<DuplicateVehicleSubcomponent.DuplicateVehicleSubcomponentBuilder>
            duplicateVehicleNumberActivitySubcomponent$$DuplicateVehicleSubcomponentBuilderProvider;

    /**
     * Its builder returns a lambda instead of a named subcomponent class, so no object holds on to
     * the seed activity.
     */
    private Provider<NewCaptureSubcomponent.NewCaptureSubcomponentBuilder>
            newCaptureActivitySubcomponent$$NewCaptureSubcomponentBuilderProvider;

    /**
     * Its subcomponent gives TestVerificationActivity an eleven-entry dispatcher, a controller, a
     * pre-injected fragment and the application string.
     */
    private Provider<TestVerificationSubcomponent.TestVerificationSubcomponentBuilder>
            testVerificationActivitySubcomponent$$TestVerificationSubcomponentBuilderProvider;

    /**
     * Reached only through DaggerAppComponentBuilder.build, which has already rejected a missing
     * Application.
     */
    private DaggerAppComponent(final Application application) {
        this.application = application;
        // Must run before any dispatcher is built: createInjectorMap reads these fields, and
        // ImmutableMap rejects null values with NullPointerException.
        initializeProviders(application);
    }

    /**
     * Callers chain application(app) and then build(); DaggerAppComponentBuilder performs the null
     * and missing-value checks.
     */
    public static AppComponentBuilder builder() {
        return new DaggerAppComponentBuilder();
    }

    /**
     * Each call builds a new eight-entry map and a new dispatcher, so every object injected from
     * the root gets its own dispatcher instance; the second argument is an empty map.
     */
    private DispatchingAndroidInjector createDispatchingInjector() {
        final DispatchingAndroidInjector dispatchingAndroidInjector = DispatchingAndroidInjector_Factory.newInstance(
                createInjectorMap(), ImmutableMap.of());
        return dispatchingAndroidInjector;
    }

    /**
     * The dispatcher looks up an injected object's runtime class here, calls the provider's get()
     * for a new builder, passes the object to create() and injects through the result; a class
     * absent from this map cannot be injected through the root dispatcher.
     */
    private Map createInjectorMap() {
        // Eight activity entries, one per subcomponent. ImmutableMap rejects a duplicate key, so
        // each activity class may appear once.
        final Map map = ImmutableMap.builderWithExpectedSize(8)
                .put(WelcomeActivity.class,
                        welcomeActivitySubcomponent$$WelcomeSubcomponentBuilderProvider)
                .put(CaptureActivity.class,
                        captureActivitySubcomponent$$CaptureActivitySubcomponentBuilderProvider)
                .put(MembershipActivity.class,
                        membershipActivitySubcomponent$$MembershipSubcomponentBuilderProvider)
                .put(ManageMembershipActivity.class,
                        manageMembershipActivitySubcomponent$$ManageMembershipSubcomponentBuilderProvider)
                .put(EnterVehicleNumberActivity.class,
                        enterVehicleNumberActivitySubcomponent$$EnterVehicleSubcomponentBuilderProvider)
                .put(DuplicateVehicleNumberActivity.class,
                        duplicateVehicleNumberActivitySubcomponent$$DuplicateVehicleSubcomponentBuilderProvider)
                .put(NewCaptureActivity.class,
                        newCaptureActivitySubcomponent$$NewCaptureSubcomponentBuilderProvider)
                .put(TestVerificationActivity.class,
                        testVerificationActivitySubcomponent$$TestVerificationSubcomponentBuilderProvider)
                .build();
        return map;
    }

    /**
     * Called only from the verification subcomponent; delegating to ApplicationStringModule means
     * a null description throws NullPointerException instead of being returned.
     */
    private String createApplicationString() {
        final String string = ApplicationStringModule.provideApplicationString(application);
        return string;
    }

    /**
     * Builds each provider as an anonymous class whose get() returns a new builder; the builders
     * are inner classes, so the subcomponents they create can call this component's
     * createDispatchingInjector.
     */
    private void initializeProviders(final Application application) {
        this.welcomeActivitySubcomponent$$WelcomeSubcomponentBuilderProvider =
                new Provider<WelcomeSubcomponent.WelcomeSubcomponentBuilder>() {
                    @Override
                    public WelcomeSubcomponent.WelcomeSubcomponentBuilder get() {
                        // A new builder per get() means no builder state carries over between two
                        // injections of the same activity type.
                        return new WelcomeSubcomponentBuilderImpl();
                    }
                };
        this.captureActivitySubcomponent$$CaptureActivitySubcomponentBuilderProvider =
                new Provider<CaptureActivitySubcomponent.CaptureActivitySubcomponentBuilder>() {
                    @Override
                    public CaptureActivitySubcomponent.CaptureActivitySubcomponentBuilder get() {
                        return new CaptureSubcomponentBuilderImpl();
                    }
                };
        this.membershipActivitySubcomponent$$MembershipSubcomponentBuilderProvider =
                new Provider<MembershipSubcomponent.MembershipSubcomponentBuilder>() {
                    @Override
                    public MembershipSubcomponent.MembershipSubcomponentBuilder get() {
                        return new MembershipSubcomponentBuilderImpl();
                    }
                };
        this.manageMembershipActivitySubcomponent$$ManageMembershipSubcomponentBuilderProvider =
                new Provider<ManageMembershipSubcomponent.ManageMembershipSubcomponentBuilder>() {
                    @Override
                    public ManageMembershipSubcomponent.ManageMembershipSubcomponentBuilder get() {
                        return new ManageMembershipSubcomponentBuilderImpl();
                    }
                };
        this.enterVehicleNumberActivitySubcomponent$$EnterVehicleSubcomponentBuilderProvider =
                new Provider<EnterVehicleSubcomponent.EnterVehicleSubcomponentBuilder>() {
                    @Override
                    public EnterVehicleSubcomponent.EnterVehicleSubcomponentBuilder get() {
                        return new EnterVehicleSubcomponentBuilderImpl();
                    }
                };
        this.duplicateVehicleNumberActivitySubcomponent$$DuplicateVehicleSubcomponentBuilderProvider =
                new Provider<DuplicateVehicleSubcomponent.DuplicateVehicleSubcomponentBuilder>() {
                    @Override
                    public DuplicateVehicleSubcomponent.DuplicateVehicleSubcomponentBuilder get() {
                        return new DuplicateVehicleSubcomponentBuilderImpl();
                    }
                };
        this.newCaptureActivitySubcomponent$$NewCaptureSubcomponentBuilderProvider =
                new Provider<NewCaptureSubcomponent.NewCaptureSubcomponentBuilder>() {
                    @Override
                    public NewCaptureSubcomponent.NewCaptureSubcomponentBuilder get() {
                        return new NewCaptureSubcomponentBuilderImpl();
                    }
                };
        this.testVerificationActivitySubcomponent$$TestVerificationSubcomponentBuilderProvider =
                new Provider<TestVerificationSubcomponent.TestVerificationSubcomponentBuilder>() {
                    @Override
                    public TestVerificationSubcomponent.TestVerificationSubcomponentBuilder get() {
                        return new TestVerificationSubcomponentBuilderImpl();
                    }
                };
    }

    /**
     * Sets the application's injector field through DaggerApplication_MembersInjector to a fresh
     * root dispatcher; the returned instance is the same one passed in.
     */
    private VeorideApplication injectDispatchingInjector(final VeorideApplication instance) {
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, createDispatchingInjector());
        return instance;
    }

    /**
     * The raw AndroidInjector signature accepts any Object, but anything that is not the
     * application class fails the cast with ClassCastException.
     */
    @Override
    public void inject(final Object instance) {
        injectVeorideApplication((VeorideApplication) instance);
    }

    /**
     * Typed counterpart of inject; the dispatcher is the only member it sets.
     */
    public void injectVeorideApplication(final VeorideApplication veorideApplication) {
        injectDispatchingInjector(veorideApplication);
    }

    /**
     * Holds the Application between application() and build(); application(null) throws
     * NullPointerException at once, and build() throws IllegalStateException when application()
     * was never called.
     */
    private static final class DaggerAppComponentBuilder implements AppComponentBuilder {
        private Application application;

        @Override
        public DaggerAppComponentBuilder application(final Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(application, Application.class);
            return new DaggerAppComponent(application);
        }
    }

    /**
     * Inner class of the root component, so the subcomponent it builds reaches the root dispatcher
     * through DaggerAppComponent.this.
     */
    private final class CaptureSubcomponentBuilderImpl
            implements CaptureActivitySubcomponent.CaptureActivitySubcomponentBuilder {
        @Override
        public AndroidInjector create(final Object seedInstance) {
            // A seed of another type throws ClassCastException here; a null seed passes the cast
            // and is rejected by the null check that follows.
            return buildCaptureSubcomponent((CaptureActivity) seedInstance);
        }

        public CaptureActivitySubcomponent buildCaptureSubcomponent(CaptureActivity captureActivity) {
            Preconditions.checkNotNull(captureActivity);
            // A new subcomponent per create(), bound to this one activity.
            return new CaptureSubcomponentImpl(captureActivity);
        }
    }

    /**
     * Same cast-then-check order as the capture builder, plus a new module for each subcomponent.
     */
    private final class ManageMembershipSubcomponentBuilderImpl
            implements ManageMembershipSubcomponent.ManageMembershipSubcomponentBuilder {
        @Override
        public AndroidInjector create(final Object seedInstance) {
            return buildManageMembershipSubcomponent((ManageMembershipActivity) seedInstance);
        }

        public ManageMembershipSubcomponent buildManageMembershipSubcomponent(
                ManageMembershipActivity manageMembershipActivity) {
            Preconditions.checkNotNull(manageMembershipActivity);
            // A fresh ManageMembershipModule per subcomponent, so two activities never share
            // module state.
            return new ManageMembershipSubcomponentImpl(new ManageMembershipModule(),
                    manageMembershipActivity);
        }
    }

    /**
     * Keeps the module and the seed activity until inject, when the presenter is built from them.
     */
    private final class ManageMembershipSubcomponentImpl
            implements ManageMembershipSubcomponent {
        private final ManageMembershipModule manageMembershipDelegate;

        private final ManageMembershipActivity activity;

        /**
         * Returns a new presenter on each call; injectManageMembershipActivity is its only caller.
         */
        private ManageMembershipPresenter createManageMembershipHelper() {
            return ManageMembershipPresenterProvider
                    .providePresenter(manageMembershipDelegate, activity);
        }

        /**
         * Sets the root dispatcher first and the presenter second, both on the instance passed to
         * inject; the presenter itself is built from the activity stored at creation.
         */
        private ManageMembershipActivity injectManageMembershipActivity(
                final ManageMembershipActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.createDispatchingInjector());
            ManageMembershipActivityInjector.injectPresenter(instance, createManageMembershipHelper());
            return instance;
        }

        @Override
        public void inject(final Object instance) {
            // Casts to ManageMembershipActivity, so another type throws ClassCastException.
            injectActivity((ManageMembershipActivity) instance);
        }

        public void injectActivity(final ManageMembershipActivity manageMembershipActivity) {
            injectManageMembershipActivity(manageMembershipActivity);
        }

        private ManageMembershipSubcomponentImpl(final ManageMembershipModule manageMembershipDelegateParam, final ManageMembershipActivity activityParam) {
            this.activity = activityParam;
            this.manageMembershipDelegate = manageMembershipDelegateParam;
        }
    }

    /**
     * Casts and null-checks the seed the same way as the capture builder before building the
     * welcome subcomponent.
     */
    private final class WelcomeSubcomponentBuilderImpl
            implements WelcomeSubcomponent.WelcomeSubcomponentBuilder {
        @Override
        public AndroidInjector create(final Object seedInstance) {
            return buildWelcomeSubcomponent((WelcomeActivity) seedInstance);
        }

        public WelcomeSubcomponent buildWelcomeSubcomponent(final WelcomeActivity welcomeActivity) {
            Preconditions.checkNotNull(welcomeActivity);
            return new WelcomeSubcomponentImpl(welcomeActivity);
        }
    }

    /**
     * Duplicate-vehicle builder: ClassCastException for a seed of the wrong type,
     * NullPointerException for a null seed.
     */
    private final class DuplicateVehicleSubcomponentBuilderImpl
            implements DuplicateVehicleSubcomponent.DuplicateVehicleSubcomponentBuilder {
        @Override
        public AndroidInjector create(final Object seedInstance) {
            return buildDuplicateVehicleNumberSubcomponent((DuplicateVehicleNumberActivity) seedInstance);
        }

        public DuplicateVehicleSubcomponent buildDuplicateVehicleNumberSubcomponent(
                DuplicateVehicleNumberActivity duplicateVehicleNumberActivity) {
            Preconditions.checkNotNull(duplicateVehicleNumberActivity);
            return new DuplicateVehicleSubcomponentImpl(duplicateVehicleNumberActivity);
        }
    }

    /**
     * Enter-vehicle builder, with the same cast-then-null-check order as the others.
     */
    private final class EnterVehicleSubcomponentBuilderImpl
            implements EnterVehicleSubcomponent.EnterVehicleSubcomponentBuilder {
        @Override
        public AndroidInjector create(final Object seedInstance) {
            return buildEnterVehicleNumberSubcomponent((EnterVehicleNumberActivity) seedInstance);
        }

        public EnterVehicleSubcomponent buildEnterVehicleNumberSubcomponent(
                EnterVehicleNumberActivity enterVehicleNumberActivity) {
            Preconditions.checkNotNull(enterVehicleNumberActivity);
            return new EnterVehicleSubcomponentImpl(enterVehicleNumberActivity);
        }
    }

    /**
     * Keeps the seed activity because the CaptureHelper is built from it at injection time.
     */
    private final class CaptureSubcomponentImpl
            implements CaptureActivitySubcomponent {
        private final CaptureActivity captureActivity;

        private CaptureHelper createCaptureHelper() {
            // Each call asks CaptureHelperProvider for a new helper; nothing is cached between
            // injections.
            return CaptureHelperProvider.provideCaptureHelper(captureActivity);
        }

        /**
         * The dispatcher is set before the helper; both go onto the instance passed to inject.
         */
        private CaptureActivity injectCaptureActivity(final CaptureActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.createDispatchingInjector());
            CaptureActivityInjector.injectCaptureHelper(instance,
                    DaggerAppComponent.CaptureSubcomponentImpl.this.createCaptureHelper());
            return instance;
        }

        @Override
        public void inject(final Object instance) {
            // Casts to CaptureActivity, so another type throws ClassCastException.
            injectActivity((CaptureActivity) instance);
        }

        public void injectActivity(final CaptureActivity captureActivity) {
            injectCaptureActivity(captureActivity);
        }

        private CaptureSubcomponentImpl(final CaptureActivity captureActivityParam) {
            this.captureActivity = captureActivityParam;
        }
    }

    /**
     * Stores nothing from its seed; injection sets only a fresh root dispatcher on the given
     * activity.
     */
    private final class WelcomeSubcomponentImpl implements WelcomeSubcomponent {
        private WelcomeActivity injectWelcome(final WelcomeActivity instance) {
            final DispatchingAndroidInjector dispatchingAndroidInjector =
                    DaggerAppComponent.this.createDispatchingInjector();
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector);
            return instance;
        }

        @Override
        public void inject(final Object instance) {
            injectWelcomeActivity((WelcomeActivity) instance);
        }

        public void injectWelcomeActivity(final WelcomeActivity welcomeActivity) {
            injectWelcome(welcomeActivity);
        }

        private WelcomeSubcomponentImpl(final WelcomeActivity welcomeActivityParam) {
        }
    }

    /**
     * Builds the membership subcomponent with a new MembershipModule each time, after the usual
     * cast and null check.
     */
    private final class MembershipSubcomponentBuilderImpl
            implements MembershipSubcomponent.MembershipSubcomponentBuilder {
        @Override
        public AndroidInjector create(final Object seedInstance) {
            return buildMembershipSubcomponent((MembershipActivity) seedInstance);
        }

        public MembershipSubcomponent buildMembershipSubcomponent(
                MembershipActivity membershipActivity) {
            Preconditions.checkNotNull(membershipActivity);
            return new MembershipSubcomponentImpl(new MembershipModule(), membershipActivity);
        }
    }

    /**
     * Keeps the module and seed activity so the presenter can be built during inject.
     */
    private final class MembershipSubcomponentImpl
            implements MembershipSubcomponent {
        private final MembershipModule membershipHolder;

        private final MembershipActivity activity;

        /**
         * New MembershipPresenter per call, built from the stored module and activity.
         */
        private MembershipPresenter createMembershipHelper() {
            return MembershipPresenterProvider
                    .providePresenter(membershipHolder, activity);
        }

        /**
         * Root dispatcher first, presenter second; both are set on the instance given to inject.
         */
        private MembershipActivity injectMembershipActivity(final MembershipActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.createDispatchingInjector());
            MembershipActivityInjector.injectPresenter(instance, createMembershipHelper());
            return instance;
        }

        @Override
        public void inject(final Object instance) {
            injectActivity((MembershipActivity) instance);
        }

        public void injectActivity(final MembershipActivity membershipActivity) {
            injectMembershipActivity(membershipActivity);
        }

        private MembershipSubcomponentImpl(final MembershipModule membershipHolderParam, final MembershipActivity activityParam) {
            this.activity = activityParam;
            this.membershipHolder = membershipHolderParam;
        }
    }

    /**
     * The scanner's injector: like the duplicate-vehicle one, it only hands the activity its
     * dispatcher.
     */
    private final class NewCaptureSubcomponentBuilderImpl
            implements NewCaptureSubcomponent.NewCaptureSubcomponentBuilder {
        /**
         * Null-checks the seed but defers the cast into the returned lambda, so a seed of the
         * wrong type fails only when inject is called, not here.
         */
        @Override
        public AndroidInjector create(final Object seedInstance) {
            Preconditions.checkNotNull(seedInstance);
            // The lambda ignores the seed and injects whatever instance it receives, giving it a
            // fresh root dispatcher.
            return instance -> DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
                    (NewCaptureActivity) instance, DaggerAppComponent.this.createDispatchingInjector());
        }
    }

    /**
     * No fields; each inject builds a new root dispatcher for the instance passed in.
     */
    private final class DuplicateVehicleSubcomponentImpl
            implements DuplicateVehicleSubcomponent {
        private DuplicateVehicleNumberActivity injectDuplicateVehicleNumber(
                final DuplicateVehicleNumberActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this
                    .createDispatchingInjector());
            return instance;
        }

        @Override
        public void inject(final Object instance) {
            injectDuplicateVehicleNumberActivity((DuplicateVehicleNumberActivity) instance);
        }

        public void injectDuplicateVehicleNumberActivity(
                final DuplicateVehicleNumberActivity duplicateVehicleNumberActivity) {
            injectDuplicateVehicleNumber(duplicateVehicleNumberActivity);
        }

        private DuplicateVehicleSubcomponentImpl(
                final DuplicateVehicleNumberActivity duplicateVehicleNumberActivityParam) {
        }
    }

    /**
     * No fields either; every injection creates a new root dispatcher for the given enter-vehicle
     * activity.
     */
    private final class EnterVehicleSubcomponentImpl implements EnterVehicleSubcomponent {
        private EnterVehicleNumberActivity injectEnterVehicleNumber(
                final EnterVehicleNumberActivity instance
        ) {
            final DispatchingAndroidInjector dispatchingAndroidInjector =
                    DaggerAppComponent.this.createDispatchingInjector();
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector);
            return instance;
        }

        @Override
        public void inject(final Object instance) {
            injectEnterVehicleNumberActivity((EnterVehicleNumberActivity) instance);
        }

        public void injectEnterVehicleNumberActivity(
                final EnterVehicleNumberActivity enterVehicleNumberActivity) {
            injectEnterVehicleNumber(enterVehicleNumberActivity);
        }

        private EnterVehicleSubcomponentImpl(final EnterVehicleNumberActivity enterVehicleNumberActivityParam) {
        }
    }

    /**
     * Same cast and null check as the other builders; the resulting subcomponent sets up its own
     * fragment providers in its constructor.
     */
    private final class TestVerificationSubcomponentBuilderImpl
            implements TestVerificationSubcomponent.TestVerificationSubcomponentBuilder {
        @Override
        public AndroidInjector create(Object seedInstance) {
            return buildTestVerificationSubcomponent((TestVerificationActivity) seedInstance);
        }

        public TestVerificationSubcomponent buildTestVerificationSubcomponent(
                TestVerificationActivity testVerificationActivity) {
            Preconditions.checkNotNull(testVerificationActivity);
            // Each create() yields a new subcomponent, and with it three new fragment provider
            // objects.
            return new TestVerificationSubcomponentImpl(testVerificationActivity);
        }
    }

    /**
     * Adds per-activity state: three fragment provider fields, and a dispatcher whose map holds
     * all eight root entries plus the three fragment classes, so fragments attached to this
     * activity can be injected through it.
     */
    private final class TestVerificationSubcomponentImpl
            implements TestVerificationSubcomponent {
        /**
         * Each of the three fields is set only by initializeProviders and yields a new inner
         * builder on every get().
         */
        private Provider<TestVerificationFragmentSubcomponent.TestVerificationFragmentSubcomponentBuilder>
                firstRegistrationProvider;
        private Provider<TestVerificationFragment2Subcomponent.TestVerificationFragment2SubcomponentBuilder>
                secondRegistrationProvider;
        private Provider<PromoCodeFragmentSubcomponent.PromoCodeFragmentSubcomponentBuilder>
                thirdRegistrationProvider;

        /**
         * Shadows the root method of the same name; code in this class and its inner fragment
         * classes reaches this version, so their dispatchers hold eleven entries instead of eight.
         */
        private DispatchingAndroidInjector createDispatchingInjector() {
            final DispatchingAndroidInjector dispatchingAndroidInjector = DispatchingAndroidInjector_Factory.newInstance(
                    createInjectorMap(), ImmutableMap.of());
            return dispatchingAndroidInjector;
        }

        // The activity-level map plus the registration fragments hosted by this activity
        private Map createInjectorMap() {
            // Eight root activity entries plus three fragments; the fragment providers must be set
            // before this runs.
            final Map map = ImmutableMap.builderWithExpectedSize(11)
                    .put(WelcomeActivity.class,
                            welcomeActivitySubcomponent$$WelcomeSubcomponentBuilderProvider)
                    .put(CaptureActivity.class,
                            captureActivitySubcomponent$$CaptureActivitySubcomponentBuilderProvider)
                    .put(MembershipActivity.class,
                            membershipActivitySubcomponent$$MembershipSubcomponentBuilderProvider)
                    .put(ManageMembershipActivity.class,
                            manageMembershipActivitySubcomponent$$ManageMembershipSubcomponentBuilderProvider)
                    .put(EnterVehicleNumberActivity.class,
                            enterVehicleNumberActivitySubcomponent$$EnterVehicleSubcomponentBuilderProvider)
                    .put(DuplicateVehicleNumberActivity.class,
                            duplicateVehicleNumberActivitySubcomponent$$DuplicateVehicleSubcomponentBuilderProvider)
                    .put(NewCaptureActivity.class,
                            newCaptureActivitySubcomponent$$NewCaptureSubcomponentBuilderProvider)
                    .put(TestVerificationActivity.class,
                            testVerificationActivitySubcomponent$$TestVerificationSubcomponentBuilderProvider)
                    .put(TestVerificationFragment.class,
                            firstRegistrationProvider)
                    .put(TestVerificationFragment2.class,
                            secondRegistrationProvider)
                    .put(PromoCodeFragment.class,
                            thirdRegistrationProvider)
                    .build();
            return map;
        }

        /**
         * Makes the fragment through TestVerificationFragmentFactory and injects it right away, so
         * the activity receives a fragment that is already injected.
         */
        private TestVerificationFragment createFirstRegistration() {
            return injectFirstRegistration(TestVerificationFragmentFactory.createFragment());
        }

        /**
         * Providers are anonymous classes returning builders that are inner classes of this
         * subcomponent, so the fragment subcomponents they build use this extended dispatcher.
         */
        private void initializeProviders(final TestVerificationActivity instance) {
            this.firstRegistrationProvider =
                    new Provider<TestVerificationFragmentSubcomponent.TestVerificationFragmentSubcomponentBuilder>() {
                        @Override
                        public TestVerificationFragmentSubcomponent.TestVerificationFragmentSubcomponentBuilder get() {
                            return new FirstRegistrationSubcomponentBuilderImpl();
                        }
                    };
            this.secondRegistrationProvider =
                    new Provider<TestVerificationFragment2Subcomponent.TestVerificationFragment2SubcomponentBuilder>() {
                        @Override
                        public TestVerificationFragment2Subcomponent.TestVerificationFragment2SubcomponentBuilder get() {
                            return new SecondRegistrationSubcomponentBuilderImpl();
                        }
                    };
            this.thirdRegistrationProvider =
                    new Provider<PromoCodeFragmentSubcomponent.PromoCodeFragmentSubcomponentBuilder>() {
                        @Override
                        public PromoCodeFragmentSubcomponent.PromoCodeFragmentSubcomponentBuilder get() {
                            return new ThirdRegistrationSubcomponentBuilderImpl();
                        }
                    };
        }

        /**
         * Matches FirstRegistrationSubcomponentImpl's injection but serves the fragment made by
         * createFirstRegistration, which never passes through the dispatcher.
         */
        private TestVerificationFragment injectFirstRegistration(
                final TestVerificationFragment instance
        ) {
            final DispatchingAndroidInjector dispatchingAndroidInjector =
                    TestVerificationSubcomponentImpl.this.createDispatchingInjector();
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector);
            TestVerificationFragmentInjector.injectPresenter(instance, new VerificationController());
            return instance;
        }

        /**
         * Order: extended dispatcher, a new VerificationController, the fragment from
         * createFirstRegistration, then the application string.
         */
        private TestVerificationActivity injectTestVerification(final TestVerificationActivity instance) {
            final DispatchingAndroidInjector dspInjector = TestVerificationSubcomponentImpl.this.createDispatchingInjector();
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dspInjector);
            // This controller is separate from the ones each fragment receives; every injection
            // creates a new VerificationController.
            TestVerificationActivityInjector.injectVerificationController(instance, new VerificationController());
            // Runs createFirstRegistration on every activity injection, so each call yields a new,
            // injected fragment.
            TestVerificationActivityInjector.injectPhoneFragment(instance, createFirstRegistration());
            // The builder guarantees a non-null Application, so the value set here is "Test
            // stringApplication is not null".
            TestVerificationActivityInjector.injectString(instance,
                    DaggerAppComponent.this.createApplicationString());
            return instance;
        }

        @Override
        public void inject(final Object instance) {
            // Casts to TestVerificationActivity, so another type throws ClassCastException.
            injectTestVerificationActivity((TestVerificationActivity) instance);
        }

        public void injectTestVerificationActivity(final TestVerificationActivity testVerificationActivity) {
            injectTestVerification(testVerificationActivity);
        }

        /**
         * Keeps no reference to the activity; it is only forwarded to initializeProviders.
         */
        private TestVerificationSubcomponentImpl(final TestVerificationActivity testVerificationActivityParam) {
            initializeProviders(testVerificationActivityParam);
        }

        /**
         * Casts and null-checks the fragment seed before building its subcomponent.
         */
        private final class FirstRegistrationSubcomponentBuilderImpl
                implements TestVerificationFragmentSubcomponent.TestVerificationFragmentSubcomponentBuilder {
            @Override
            public AndroidInjector create(final Object seedInstance) {
                return buildFirstRegistrationSubcomponent((TestVerificationFragment) seedInstance);
            }

            public TestVerificationFragmentSubcomponent buildFirstRegistrationSubcomponent(
                    TestVerificationFragment testVerificationFragment) {
                Preconditions.checkNotNull(testVerificationFragment);
                return new FirstRegistrationSubcomponentImpl(testVerificationFragment);
            }
        }

        /**
         * Stores nothing from its fragment seed; injection sets the extended dispatcher and a new
         * controller.
         */
        private final class ThirdRegistrationSubcomponentImpl
                implements PromoCodeFragmentSubcomponent {
            private PromoCodeFragment injectThirdRegistration(final PromoCodeFragment instance) {
                final DispatchingAndroidInjector dispatchingAndroidInjector =
                        TestVerificationSubcomponentImpl.this
                                .createDispatchingInjector();
                // Fragments are injected through DaggerFragment_MembersInjector, the
                // support-library counterpart of the activity helper used elsewhere.
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector);
                PromoCodeFragmentInjector.injectController(instance, new VerificationController());
                return instance;
            }

            @Override
            public void inject(final Object instance) {
                injectThirdRegistrationActivity((PromoCodeFragment) instance);
            }

            public void injectThirdRegistrationActivity(final PromoCodeFragment thirdRegistrationFragment) {
                injectThirdRegistration(thirdRegistrationFragment);
            }

            private ThirdRegistrationSubcomponentImpl(final PromoCodeFragment activityParam) {
            }
        }

        /**
         * A seed that is not a PromoCodeFragment throws ClassCastException; a null seed throws
         * NullPointerException.
         */
        private final class ThirdRegistrationSubcomponentBuilderImpl
                implements PromoCodeFragmentSubcomponent.PromoCodeFragmentSubcomponentBuilder {
            @Override
            public AndroidInjector create(final Object seedInstance) {
                return buildThirdRegistrationSubcomponent((PromoCodeFragment) seedInstance);
            }

            public PromoCodeFragmentSubcomponent buildThirdRegistrationSubcomponent(
                    PromoCodeFragment thirdRegistrationFragment) {
                Preconditions.checkNotNull(thirdRegistrationFragment);
                return new ThirdRegistrationSubcomponentImpl(thirdRegistrationFragment);
            }
        }

        /**
         * Same cast-then-null-check order, for TestVerificationFragment2 seeds.
         */
        private final class SecondRegistrationSubcomponentBuilderImpl
                implements TestVerificationFragment2Subcomponent.TestVerificationFragment2SubcomponentBuilder {
            @Override
            public AndroidInjector create(final Object seedInstance) {
                return buildSecondRegistrationSubcomponent((TestVerificationFragment2) seedInstance);
            }

            public TestVerificationFragment2Subcomponent buildSecondRegistrationSubcomponent(
                    TestVerificationFragment2 testVerificationFragment2) {
                Preconditions.checkNotNull(testVerificationFragment2);
                return new SecondRegistrationSubcomponentImpl(testVerificationFragment2);
            }
        }

        /**
         * Injects the extended dispatcher and then a new controller into the given fragment.
         */
        private final class SecondRegistrationSubcomponentImpl
                implements TestVerificationFragment2Subcomponent {
            private TestVerificationFragment2 injectSecondRegistration(
                    final TestVerificationFragment2 instance
            ) {
                final DispatchingAndroidInjector dispatchingAndroidInjector =
                        TestVerificationSubcomponentImpl.this.createDispatchingInjector();
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector);
                TestVerificationFragmentInjector2.injectController(instance,
                        new VerificationController());
                return instance;
            }

            @Override
            public void inject(final Object instance) {
                injectSecondRegistrationActivity((TestVerificationFragment2) instance);
            }

            public void injectSecondRegistrationActivity(
                    final TestVerificationFragment2 secondRegistrationFragment) {
                injectSecondRegistration(secondRegistrationFragment);
            }

            private SecondRegistrationSubcomponentImpl(final TestVerificationFragment2 activityParam) {
            }
        }

        /**
         * Reached through the dispatcher when a TestVerificationFragment is injected; it runs the
         * same steps as the enclosing injectFirstRegistration.
         */
        private final class FirstRegistrationSubcomponentImpl
                implements TestVerificationFragmentSubcomponent {
            private TestVerificationFragment injectFirstRegistration(
                    final TestVerificationFragment instance
            ) {
                final DispatchingAndroidInjector dispatchingAndroidInjector =
                        TestVerificationSubcomponentImpl.this.createDispatchingInjector();
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector);
                TestVerificationFragmentInjector.injectPresenter(instance,
                        new VerificationController());
                return instance;
            }

            @Override
            public void inject(final Object instance) {
                injectFirstRegistrationActivity((TestVerificationFragment) instance);
            }

            public void injectFirstRegistrationActivity(
                    final TestVerificationFragment firstRegistrationFragment) {
                injectFirstRegistration(firstRegistrationFragment);
            }

            private FirstRegistrationSubcomponentImpl(final TestVerificationFragment activityParam) {
            }
        }
    }
}
