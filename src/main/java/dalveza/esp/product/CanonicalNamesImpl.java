package dalveza.esp.product;

/**
 * The product's canonical definition names, which the platform asks the lookup for as CANONICAL_DEF_NAMES.
 */
public class CanonicalNamesImpl
{
}
