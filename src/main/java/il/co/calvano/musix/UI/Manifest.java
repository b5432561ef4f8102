/*
 * Exposes the package's C2D_MESSAGE permission name as a string constant under a nested permission
 * class.
 */
package il.co.calvano.musix.UI;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "il.co.calvano.musix.UI.permission.C2D_MESSAGE";
	}
}
