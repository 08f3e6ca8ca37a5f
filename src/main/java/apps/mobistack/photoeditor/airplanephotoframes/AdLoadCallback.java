/*
 * Callback with a single no-argument method for code to run.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

public interface AdLoadCallback
{
    void execute();
}
