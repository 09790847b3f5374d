// Stand-in for the admin API's JUnit rule: registers the container's domain for the time of a test.
package org.ow2.petals.admin.junit;

import org.junit.rules.ExternalResource;
import org.ow2.petals.admin.api.DomainRegistry;

public class PetalsAdminApiJunitRule extends ExternalResource {

    public void registerNullDomain() {
        DomainRegistry.registered = true;
    }

    @Override
    protected void after() {
        DomainRegistry.registered = false;
    }
}
