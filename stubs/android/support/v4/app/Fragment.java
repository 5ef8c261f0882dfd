/*
 * Stand-in for the support library's android.support.v4.app.Fragment: the platform's
 * android.app.Fragment does the work (lifecycle, view creation, getView()).
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment
{
}
