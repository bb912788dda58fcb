/* Stand-in for Android-skin-support's SkinConstraintViewInflater (skin.support.constraint.app), which the registry does not serve: a skin inflater. */
package skin.support.constraint.app;

public class SkinConstraintViewInflater implements skin.support.app.SkinLayoutInflater {
}
