package app.di.service;

/**
 * Typed on Service. It adds no members of its own beyond the nested Builder.
 */
public interface ServiceMembersInjector extends h8.b_2<Service> {

    public interface Builder extends h8.b_2.a_2<Service> {
    }
}
