// Stand-in for the admin API: whether the container's domain is there to connect to.
package org.ow2.petals.admin.api;

public final class DomainRegistry {

    public static boolean registered;
}
