/* Stand-in for Android-skin-support's SkinCardViewInflater (skin.support.app), which the registry does not serve: a skin inflater. */
package skin.support.app;

public class SkinCardViewInflater implements skin.support.app.SkinLayoutInflater {
}
