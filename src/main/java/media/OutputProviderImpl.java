package media;

public final class OutputProviderImpl implements OutputProvider {
    private final a0.e_2.a_2 factory;

    public OutputProviderImpl(a0.e_2.a_2 factory) {
        this.factory = factory;
    }

    @Override
    public a0.e_2 getOutput(int id) {
        // The id is never used; every id gets whatever factory.a() returns.
        return factory.a();
    }
}
