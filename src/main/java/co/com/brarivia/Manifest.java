/*
 * Holds one permission name string as a nested static constant.
 */
package co.com.brarivia;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = ".permission.C2D_MESSAGE";
  }
}
