package factories;

import services.Service;

/** A client of a service. */
public final class ServiceClient {

    public final Service service;

    public ServiceClient(Service service) {
        this.service = service;
    }
}
