package dalveza.esp.product;

/**
 * The product's identity model, which the platform asks the lookup for as IDENTITY_MODEL.
 */
public class IdentityModelImpl
{
}
