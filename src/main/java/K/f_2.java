package K;

import e6.m_2;

public abstract class f_2 {

    /**
     * All these factories build the same key from the name alone; a("x") and g("x") are equal and
     * hash alike, so one name must not be reused for values of different kinds.
     */
    public static final d_2.a_2 a(String name) {
        m_2.f(name, "name");
        return new d_2.a_2(name);
    }

    public static final d_2.a_2 b(String name) {
        m_2.f(name, "name");
        return new d_2.a_2(name);
    }

    public static final d_2.a_2 c(String name) {
        m_2.f(name, "name");
        return new d_2.a_2(name);
    }

    public static final d_2.a_2 d(String name) {
        m_2.f(name, "name");
        return new d_2.a_2(name);
    }

    public static final d_2.a_2 e(String name) {
        m_2.f(name, "name");
        return new d_2.a_2(name);
    }

    public static final d_2.a_2 f(String name) {
        m_2.f(name, "name");
        return new d_2.a_2(name);
    }

    public static final d_2.a_2 g(String name) {
        m_2.f(name, "name");
        return new d_2.a_2(name);
    }
}
