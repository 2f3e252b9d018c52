/*
 * Adapts a ScanLineViewfinder to ViewfinderController. reset and restart both call c(), and stop
 * calls i().
 */
package scan.viewfinder;

import com.microblink.blinkcard.view.viewfinder.ScanLineViewfinder;

public class ScanLineViewfinderController implements ViewfinderController {

    private ScanLineViewfinder viewfinder;

    public ScanLineViewfinderController(ScanLineViewfinder viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void reset() {
        viewfinder.c();
    }

    @Override
    public void restart() {
        viewfinder.c();
    }

    @Override
    public void stop() {
        viewfinder.i();
    }
}
