/* Stand-in for Android-skin-support's SkinMaterialViewInflater (skin.support.design.app), which the registry does not serve: a skin inflater. */
package skin.support.design.app;

public class SkinMaterialViewInflater implements skin.support.app.SkinLayoutInflater {
}
