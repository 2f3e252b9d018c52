/*
 * Three-call contract for driving a viewfinder: reset, restart and stop.
 */
package scan.viewfinder;

public interface ViewfinderController {
    void reset();
    void restart();
    void stop();
}
