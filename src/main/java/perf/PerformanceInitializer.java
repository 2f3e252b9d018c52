/*
 * Wires up performance monitoring in one constructor. It passes the app context (from app.k()) to
 * a_2.g().P and to AppStateTracker.init, then registers a PerfInitCallback. It optionally
 * schedules app-start tracing, subscribes to Firebase Sessions under the PERFORMANCE name, and
 * finally starts gauge collection. Every step runs on the constructing thread except the app-start
 * runnable, which runs on the supplied executor.
 */
package perf;

import android.content.Context;

import appstate.AppStateTracker;

import com.google.firebase.m_2;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.sessions.FirebaseSessions;
import com.google.firebase.sessions.api.SessionSubscriber;

import java.util.concurrent.Executor;

public class PerformanceInitializer {
    public PerformanceInitializer(com.google.firebase.e_2 app, FirebaseSessions firebaseSessions, m_2 startupMarker, Executor executor) {
        final com.google.firebase.perf.config.a_2 perfConfig;
        Context context = app.k();
        perfConfig = com.google.firebase.perf.config.a_2.g();
        perfConfig.P(context);
        final AppStateTracker appStateTracker = AppStateTracker.getInstance();
        appStateTracker.init(context);
        appStateTracker.registerInitCallback(new PerfInitCallback());
        // A null startupMarker skips app-start tracing completely: the AppStartTrace is neither
        // fetched nor scheduled.
        if (startupMarker != null) {
            AppStartTrace appStartTrace = AppStartTrace.l();
            appStartTrace.w(context);
            executor.execute(new AppStartTrace.c_2(appStartTrace));
        }
        firebaseSessions.c(new SessionSubscriber() {
            @Override // com.google.firebase.sessions.api.SessionSubscriber
            public boolean a() {
                // Both checks must pass; when perfConfig.H() is false, L() on the freshly fetched
                // config is never called.
                if (!perfConfig.H()) {
                    return false;
                }
                return com.google.firebase.perf.config.a_2.g().L();
            }

            @Override // com.google.firebase.sessions.api.SessionSubscriber
            public SessionSubscriber.Name b() {
                return SessionSubscriber.Name.PERFORMANCE;
            }

            @Override // com.google.firebase.sessions.api.SessionSubscriber
            public void c(SessionSubscriber.a_2 sessionDetails) {
                // Each session update is converted to a PerfSession and handed to the
                // SessionManager singleton.
                PerfSession session = PerfSession.c(sessionDetails.a());
                SessionManager.getInstance().updatePerfSession(session);
            }
        });
        SessionManager.getInstance().initializeGaugeCollection();
    }
}
