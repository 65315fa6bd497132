package K;

import e6.m_2;

import java.util.List;

import p6.I_2;

public final class c_2 {
    public static final c_2 a = new c_2();

    private c_2() {
    }

    public final H.e_2 a(
        I.b_2 corruptionHandler,
        List migrations,
        I_2 scope,
        d6.a_2 produceFile
    ) {
        m_2.f(migrations, "migrations");
        m_2.f(scope, "scope");
        m_2.f(produceFile, "produceFile");
        // The file producer is wrapped so an extension mismatch fails when the file is produced.
        final H.e_2 store = H.f_2.a.a(h_2.a, corruptionHandler, migrations, scope, new c_2$a(produceFile));
        return new b_2(store);
    }
}
