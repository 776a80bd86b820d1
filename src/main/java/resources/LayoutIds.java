package resources;

/**
 * The layouts that the horizontal barrel, capsule, cone and cone capsule screens read, under
 * their names.
 */
public final class LayoutIds {
    public static final int activity_barrel_horizontal = R.layout.activity_barrel_horizontal;
    public static final int activity_capsule = R.layout.activity_capsule;
    public static final int activityCone = R.layout.activity_cone;
    public static final int activityConeCapsule = R.layout.activity_cone_capsule;
}
