package services;

/** A service that a ServiceClient works through. */
public class Service {
}
