package services;

/** Provides the service it was given. */
public class ServiceProvider {

    private final Service service;

    public ServiceProvider(Service service) {
        this.service = service;
    }

    public Object get() {
        return service;
    }
}
