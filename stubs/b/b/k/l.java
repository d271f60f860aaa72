// Stand-in for the support library's activity base class, under the obfuscated name that the code imports.
package b.b.k;

public class l extends android.app.Activity {
}
