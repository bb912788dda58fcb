/*
 * Stand-in for Butter Knife 8's BindView annotation: this app builds on Butter Knife 7.0.1 (served), which names
 * it Bind; one fragment is annotated with the 8.x name and binds its fields itself.
 */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    int value();
}
