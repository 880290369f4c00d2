// Stands in for Shopify graphql-support's Query: writes one selection set of a GraphQL query.
package com.shopify.graphql.support;

import graphql.StringEncoder;

import java.util.Collection;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public abstract class Query<T extends Query<T>> {
    /** The whole query text, shared by every selection written into it. */
    public final StringBuilder a;
    private boolean started;

    protected Query(StringBuilder a) {
        this.a = a;
    }

    /** Starts a field: a comma after an earlier field of this selection, then the name. */
    public T b(String field) {
        if (started) {
            a.append(',');
        }
        started = true;
        a.append(field);
        return (T) this;
    }

    /** Opens an inline fragment on a type; the caller closes it with '}'. */
    public void c(String type) {
        b("... on ").a.append(type).append('{');
    }

    /** name(args){...}: make starts the sub-selection where it begins, def writes its fields. */
    public <Q> T field(String name, String args, Function<StringBuilder, Q> make, Def<? super Q> def) {
        b(name).a.append(args == null ? "" : args).append('{');
        def.a(make.apply(a));
        a.append('}');
        return (T) this;
    }

    /** ... on type{...}, e.g. the fields of one kind of node. */
    public <Q> T on(String type, Function<StringBuilder, Q> make, Def<? super Q> def) {
        c(type);
        def.a(make.apply(a));
        a.append('}');
        return (T) this;
    }

    /** A paged list: edges{cursor,node{...}},pageInfo{hasNextPage}, so the reply can ask for the next page. */
    public <Q> T connection(String name, String args, Function<StringBuilder, Q> make, Def<? super Q> def) {
        return field(name, args, Any::new, list -> list
                .field("edges", null, Any::new, edge -> edge.b("cursor").field("node", null, make, def))
                .field("pageInfo", null, Any::new, page -> page.b("hasNextPage")));
    }

    /** A MoneyV2 field with its amount and currency. */
    public T money(String name) {
        b(name).a.append("{amount,currencyCode}");
        return (T) this;
    }

    /** Arguments of a field, "(name:value,...)", from name and value pairs; null values are left out. */
    public static String args(Object... pairs) {
        StringBuilder sb = new StringBuilder();
        InputObject.i(sb, '(', ')', pairs);
        return sb.toString();
    }

    /** Appends text as a GraphQL string literal. */
    public static void a(StringBuilder sb, String text) {
        sb.append('"');
        for (char ch : text.toCharArray()) {
            switch (ch) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (ch < 0x20) {
                        sb.append(String.format("\\u%04x", (int) ch));
                    } else {
                        sb.append(ch);
                    }
            }
        }
        sb.append('"');
    }

    @Override
    public String toString() {
        return a.toString();
    }

    /** Writes the fields of one selection (a sub-query definition). */
    public interface Def<Q> {
        void a(Q query);
    }

    /** A selection with no typed fields: fields are asked for by name with b(...) and field(...). */
    public static final class Any extends Query<Any> {
        public Any(StringBuilder a) {
            super(a);
        }
    }

    /** A GraphQL enum value, written bare (US, not "US"). */
    public static class EnumValue {
        public final String a;

        public EnumValue(String value) {
            this.a = value;
        }

        @Override
        public String toString() {
            return a;
        }
    }

    /** A GraphQL input object, written as a literal into a query's arguments. */
    public abstract static class InputObject {
        public abstract void a(StringBuilder sb);

        /** {name:value,...} from name and value pairs; null values and absent optional ones are left out. */
        protected static void i(StringBuilder sb, Object... pairs) {
            i(sb, '{', '}', pairs);
        }

        static void i(StringBuilder sb, char open, char close, Object[] pairs) {
            sb.append(open);
            String separator = "";
            for (int k = 0; k < pairs.length; k += 2) {
                Object value = pairs[k + 1];
                if (value == null || value instanceof StringEncoder && !((StringEncoder<?>) value).a) {
                    continue;
                }
                sb.append(separator).append(pairs[k]).append(':');
                v(sb, value);
                separator = ",";
            }
            sb.append(close);
        }

        /** A value literal: strings and ids quoted, inputs, pair arrays as objects, lists, the rest bare. */
        static void v(StringBuilder sb, Object value) {
            if (value instanceof StringEncoder) {
                value = ((StringEncoder<?>) value).b;
            }
            if (value == null) {
                sb.append("null");
            } else if (value instanceof String || value instanceof ID) {
                Query.a(sb, value.toString());
            } else if (value instanceof InputObject) {
                ((InputObject) value).a(sb);
            } else if (value instanceof Object[]) {
                i(sb, '{', '}', (Object[]) value);
            } else if (value instanceof Collection) {
                sb.append('[');
                String separator = "";
                for (Object item : (Collection<?>) value) {
                    sb.append(separator);
                    v(sb, item);
                    separator = ",";
                }
                sb.append(']');
            } else {
                sb.append(value);
            }
        }
    }
}
