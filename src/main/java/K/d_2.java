package K;

import S5.E_2;

import e6.m_2;

import java.util.Map;

public abstract class d_2 {

    public static abstract class b_2 {
    }

    public final static class a_2 {
        private final String a;

        public a_2(String name) {
            m_2.f(name, "name");
            this.a = name;
        }

        public final String a() {
            return a;
        }

        /**
         * Keys compare by name only, so two keys with the same name are equal whichever factory
         * built them.
         */
        @Override
        public boolean equals(Object other) {
            if (!(other instanceof a_2)) {
                return false;
            }
            return m_2.a(a, ((a_2) other).a);
        }

        @Override
        public int hashCode() {
            return a.hashCode();
        }

        @Override
        public String toString() {
            return a;
        }

    }

    /**
     * Both build a new K.a_2 from the map given by a(); they differ only in the boolean flag.
     */
    public final K.a_2 c() {
        return new K.a_2(E_2.m(a()), false);
    }

    public final d_2 d() {
        return new K.a_2(E_2.m(a()), true);
    }

    public abstract Map a();

    public abstract Object b(a_2 key);

}
