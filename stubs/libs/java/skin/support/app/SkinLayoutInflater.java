/* Stand-in for Android-skin-support's SkinLayoutInflater (skin.support.app): the type of a skin inflater. */
package skin.support.app;

public interface SkinLayoutInflater {
}
