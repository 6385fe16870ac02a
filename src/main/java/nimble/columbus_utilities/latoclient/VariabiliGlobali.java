/*
 * Static state shared by the client-side code: the two overlay instances, and a single-player flag
 * that Events rewrites on every local-player tick.
 */
package nimble.columbus_utilities.latoclient;

import nimble.columbus_utilities.latoclient.overlay.CompassHUDOverlay;
import nimble.columbus_utilities.latoclient.overlay.ToDoListOverlay;

public class VariabiliGlobali 
{
	public static ToDoListOverlay toDoListOverlay;
    public static CompassHUDOverlay compassHUDOverlay;
    /**
     * Starts true until the first tick updates it.
     */
    public static boolean IsInSinglePlayer = true;
}
