/*
 * Wraps a Box2D world for the game scene. Bodies and fixtures are built from shape and tile data
 * given in scene units, which are scaled by 0.01 into world units, and debug drawing scales back
 * up by 100. Collision filtering uses category bits that categoryBitOf and maskOf assign per name
 * through shared static maps. The class registers itself as the world's contact listener and
 * forwards every contact phase to the CollisionData stored as fixture user data, so a fixture
 * needs CollisionData for its callbacks to run. The constructor creates static ground and pillar
 * bodies that receive the fixtures from buildFromShapes, and dispose releases the world and the
 * debug renderer.
 */
package unnamed;

import com.bridedex.FuiContext;
import com.bridedex.SceneNode;
import com.bridedex.ShaderPipeline;
import com.bridedex.TileRect;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.welnoTra.WorldShapeXS;
import com.telmelio.game.AdManager;

public class PhysicsWorld implements ContactListener {
    /**
     * Maps a category name to its single-bit value. The map's size decides the next bit handed
     * out, so removing an entry would let a later name reuse an existing bit.
     */
    public static final ObjectIntMap<String> bitIndexByName = new ObjectIntMap(32);
    /**
     * Caches the combined mask for each full input string given to maskOf.
     */
    public static final ObjectIntMap<String> maskCache = new ObjectIntMap();
    private final FuiContext host;
    private final Body groundBody;
    private final Body pillarBody;
    private World world;
    private float stepAccumulator;
    private Box2DDebugRenderer debugRenderer;
    private boolean debugDrawEnabled = false;

    static {
        new ObjectIntMap<>(32);
    }

    public PhysicsWorld(FuiContext host) {
        this.host = host;
        AdManager gAdManager = (AdManager) host;
        // Gravity is 20 world units per second squared along positive y, and the second argument
        // lets resting bodies sleep.
        this.world = new World(new Vector2(0.0F, 20.0F), true);
        this.world.setContinuousPhysics(true);
        BodyDef defBody = new BodyDef();
        // Both static bodies use a default BodyDef, so they sit at the origin and fixtures on them
        // are placed only by their shape offsets.
        this.groundBody = this.world.createBody(defBody);
        this.pillarBody = this.world.createBody(defBody);
        this.world.createBody(defBody);
        this.world.createBody(defBody);
        this.world.setContactListener(this);
    }

    // Combines the category bits of the separated names into one mask, cached per input string.
    public static short maskOf(String allowCategories) {
        int result;
        if (maskCache.containsKey(allowCategories)) {
            result = maskCache.get(allowCategories, -1);
        } else {
            // Each name goes through categoryBitOf, so a name not seen before gets a new bit as a
            // side effect. For example, if two names already hold bits 1 and 2, the mask for both
            // is 3.
            String[] names = allowCategories.split(StringDecryptor.decrypt(""));
            result = 0;

            for (int i = 0; i < names.length; ++i) {
                result |= categoryBitOf(names[i]);
            }

            maskCache.put(allowCategories, result);
        }

        // The mask is kept as an int in the cache and narrowed to Box2D's 16-bit filter type on
        // return.
        return (short) (result & '\uffff');
    }

    @Override
    public void beginContact(Contact contact) {
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();
        // Dispatch only happens when both fixtures carry user data. Each side is called with its
        // own data first and the other side's data and fixture second, so a handler always sees
        // its own fixture as the first of the pair.
        if (a.getUserData() != null && b.getUserData() != null) {
            CollisionData da = (CollisionData) a.getUserData();
            CollisionData db = (CollisionData) b.getUserData();
            da.onBegin(contact, db, a, b);
            db.onBegin(contact, da, b, a);
        }

    }

    @Override
    public void endContact(Contact contact) {
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();
        // Same two-sided dispatch as beginContact, for the moment the fixtures separate.
        if (a.getUserData() != null && b.getUserData() != null) {
            CollisionData da = (CollisionData) a.getUserData();
            CollisionData db = (CollisionData) b.getUserData();
            da.onEnd(contact, db, a, b);
            db.onEnd(contact, da, b, a);
        }

    }

    public boolean isDebugDrawEnabled() {
        return this.debugDrawEnabled;
    }

    // The body the rebound prop's pillars (isPillar circles) are built on.
    public Body getPillarBody() {
        return this.pillarBody;
    }

    /**
     * Searches only the ground body's fixtures, in the world's order, and returns the first one
     * whose CollisionData has the tag, or null when none has it.
     */
    public Fixture findFixtureByLabel(String label) {
        for (Fixture f : this.groundBody.getFixtureList()) {
            CollisionData cd = (CollisionData) f.getUserData();
            if (cd.hasTag(label)) {
                return f;
            }
        }
        return null;
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();
        // Same two-sided dispatch, after the solver has computed the contact impulses.
        if (a.getUserData() != null && b.getUserData() != null) {
            CollisionData da = (CollisionData) a.getUserData();
            CollisionData db = (CollisionData) b.getUserData();
            da.onPostSolve(contact, db, a, b);
            db.onPostSolve(contact, da, b, a);
        }

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();
        // Same two-sided dispatch, before the solver runs, so handlers can still change the
        // contact.
        if (a.getUserData() != null && b.getUserData() != null) {
            CollisionData da = (CollisionData) a.getUserData();
            CollisionData db = (CollisionData) b.getUserData();
            da.onPreSolve(contact, db, a, b);
            db.onPreSolve(contact, da, b, a);
        }

    }

    /**
     * Positions are given in scene units and scaled by 0.01: x = 250 puts the body at 2.5 world
     * units. Unlike bodies from createDynamicBody, kinematic bodies are not bullets.
     */
    public Body createKinematicBody(float x, float y) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        bodyDef.position.x = x * 0.01F;
        bodyDef.position.y = y * 0.01F;
        bodyDef.bullet = false;
        return this.world.createBody(bodyDef);
    }

    /**
     * The renderer is created lazily on the first change of the flag and is kept when drawing is
     * switched off, so switching it on again reuses it.
     */
    public void setDebugDrawEnabled(boolean flag) {
        if (this.debugDrawEnabled != flag) {
            if (this.debugRenderer == null) {
                this.debugRenderer = new Box2DDebugRenderer();
            }

            this.debugDrawEnabled = flag;
        }

    }

    /**
     * Hands out bits in registration order: the first new name gets 1, the second gets 2, the
     * third gets 4. A known name returns its stored bit. The value is narrowed to short, the width
     * of Box2D filter bits.
     */
    public static short categoryBitOf(String categoryName) {
        int bit = bitIndexByName.get(categoryName, -1);
        if (bit == -1) {
            bit = 1 << bitIndexByName.size;
            bitIndexByName.put(categoryName, bit);
        }

        return (short) bit;
    }

    public void step(float delta) {
        this.stepAccumulator += Math.min(delta, 0.25F);
        this.world.step(delta, 3, 8);
    }

    /**
     * Draws only when a renderer exists and the flag is on. The batch transform is copied so the
     * scene's matrix is left untouched. The copy is then moved to the node's stage position and
     * scaled by 100 to undo the 0.01 world scaling.
     */
    public void renderDebug(ShaderPipeline batch, SceneNode nd) {
        if (this.debugRenderer != null && this.debugDrawEnabled) {
            batch.unbindEffect();
            Matrix4 box2dmat4 = batch.transform.cpy();
            Vector2 st = nd.localToStageCoordinates();
            box2dmat4.translate(st.x, st.y, 0.0F);
            box2dmat4.scale(100.0F, 100.0F, 1.0F);
            this.debugRenderer.render(this.world, box2dmat4);
        }

    }

    /**
     * Each resource is set to null after it is disposed, so a second call does nothing and
     * destroyBody has no effect afterwards.
     */
    public void dispose() {
        if (this.world != null) {
            this.world.dispose();
            this.world = null;
        }

        if (this.debugRenderer != null) {
            this.debugRenderer.dispose();
            this.debugRenderer = null;
        }

    }

    /**
     * The incoming FixtureDef is copied into one definition that is reused for every shape.
     * Because values carry over between shapes, friction and restitution are reset from fd
     * whenever a shape gives no override; otherwise one shape's value would leak into the next.
     * Circles are built before polygons, and the callback receives each fixture right after it is
     * created, together with the shape's label, type and internal flag.
     */
    public void buildFixtures(WorldShapeXS polys, Body body, FixtureDef fd, PhysicsWorld.FixtureCallback callback) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.friction = fd.friction;
        fixtureDef.restitution = fd.restitution;
        fixtureDef.filter.categoryBits = fd.filter.categoryBits;
        fixtureDef.filter.maskBits = fd.filter.maskBits;
        fixtureDef.filter.groupIndex = fd.filter.groupIndex;
        fixtureDef.isSensor = false;
        int i;
        if (polys.circles != null) {
            for (i = 0; i < polys.circles.length; ++i) {
                WorldShapeXS.CircleInfo cc = polys.circles[i];
                fixtureDef.isSensor = cc.isSensor;
                if (cc.friction != null) {
                    fixtureDef.friction = cc.friction;
                } else {
                    fixtureDef.friction = fd.friction;
                }

                if (cc.restitution != null) {
                    fixtureDef.restitution = cc.restitution;
                } else {
                    fixtureDef.restitution = fd.restitution;
                }

                CircleShape shape = new CircleShape();
                // Radius and centre are scaled from scene units: radius 30 becomes 0.3.
                shape.setRadius(cc.radius * 0.01F);
                shape.setPosition(new Vector2(cc.x * 0.01F, cc.y * 0.01F));
                fixtureDef.shape = shape;
                Fixture queueFixture;
                // Pillar circles go onto the shared pillar body whatever body is passed in, and
                // their label is replaced before the callback sees it.
                if (cc.isPillar) {
                    queueFixture = this.pillarBody.createFixture(fixtureDef);
                    cc.label = StringDecryptor.decrypt("");
                } else {
                    queueFixture = body.createFixture(fixtureDef);
                }

                // Box2D copies the shape into the fixture, so the native shape can be freed at
                // once.
                shape.dispose();
                callback.onFixture(queueFixture, cc.label, cc.boxShapeType, cc.isInternal);
            }
        }

        if (polys.polygons != null) {
            for (i = 0; i < polys.polygons.length; ++i) {
                WorldShapeXS.PolygonInfo pc = polys.polygons[i];
                fixtureDef.isSensor = pc.isSensor;
                if (pc.friction != null) {
                    fixtureDef.friction = pc.friction;
                } else {
                    fixtureDef.friction = fd.friction;
                }

                if (pc.restitution != null) {
                    fixtureDef.restitution = pc.restitution;
                } else {
                    fixtureDef.restitution = fd.restitution;
                }

                PolygonShape polygonShape = new PolygonShape();
                // The points form a flat x,y sequence, and each coordinate is scaled on its own.
                float[] worldVerts = new float[pc.points.length];

                for (int i1 = 0; i1 < worldVerts.length; ++i1) {
                    worldVerts[i1] = pc.points[i1] * 0.01F;
                }

                polygonShape.set(worldVerts);
                fixtureDef.shape = polygonShape;
                Fixture queueFixture = body.createFixture(fixtureDef);
                polygonShape.dispose();
                callback.onFixture(queueFixture, pc.label, pc.boxShapeType, pc.isInternal);
            }
        }

    }

    /**
     * Ground fixtures default to no friction and a restitution of 0.35 unless a shape overrides
     * them, and all of them share one category and mask.
     */
    public void buildFromShapes(WorldShapeXS polys) {
        FixtureDef fd = new FixtureDef();
        fd.friction = 0.0F;
        fd.restitution = 0.35F;
        fd.filter.categoryBits = categoryBitOf(StringDecryptor.decrypt(""));
        fd.filter.maskBits = PhysicsWorld.maskOf(StringDecryptor.decrypt(""));
        this.buildFixtures(polys, this.groundBody, fd, (fixture, label, boxShapeType, isInternal) -> {

            // The first label prefix that matches picks the CollisionData subclass. A null or
            // unmatched label falls back to plain CollisionData, so every ground fixture gets user
            // data and takes part in contact dispatch.
            CollisionData cc;
            if (label != null) {
                if (label.startsWith(StringDecryptor.decrypt(""))) {
                    cc = new BonusInfo();
                } else if (label.startsWith(StringDecryptor.decrypt(""))) {
                    cc = new ReboundInfo();
                } else if (label.startsWith(StringDecryptor.decrypt(""))) {
                    cc = new HoleInfo();
                } else if (label.startsWith(StringDecryptor.decrypt(""))) {
                    cc = new SensorEvent();
                } else if (label.startsWith(StringDecryptor.decrypt(""))) {
                    cc = new BallStateEvent();
                } else {
                    cc = null;
                }
            } else {
                cc = null;
            }

            if (cc == null) {
                cc = new CollisionData();
            }

            // The shape's isInternal becomes the CollisionData sensor flag, which is separate from
            // the fixture's own isSensor.
            cc.setType(boxShapeType);
            cc.setSensor(isInternal);
            cc.setTag(label);
            fixture.setUserData(cc);
        });
    }

    /**
     * Dynamic bodies are bullets, so with continuous physics on they are swept against other
     * bodies to avoid tunnelling at high speed.
     */
    public Body createDynamicBody(float x, float y) {
        BodyDef defBody = new BodyDef();
        defBody.type = BodyDef.BodyType.DynamicBody;
        defBody.position.x = x * 0.01F;
        defBody.position.y = y * 0.01F;
        defBody.bullet = true;
        return this.world.createBody(defBody);
    }

    public void destroyBody(Body body) {
        if (this.world != null) {
            this.world.destroyBody(body);
        }

    }

    /**
     * Tile fixtures use friction and restitution of 0.02 with density 1, and all of them share the
     * given CollisionData.
     */
    public void addTiles(TileRect[] tiles, Body staticBody, CollisionData cc) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.restitution = 0.02F;
        fixtureDef.friction = 0.02F;
        fixtureDef.density = 1.0F;
        fixtureDef.filter.categoryBits = categoryBitOf(StringDecryptor.decrypt(""));
        fixtureDef.filter.maskBits = PhysicsWorld.maskOf(StringDecryptor.decrypt(""));
        this.addTileFixtures(tiles, staticBody, fixtureDef, cc);
    }

    /**
     * A null definition is replaced by a default one. The same definition and CollisionData serve
     * every tile, and only the shape changes. A tile flagged as a circle gets a circle even if it
     * is also flagged as a rect, and a tile with neither flag adds nothing.
     */
    public void addTileFixtures(TileRect[] tiles, Body staticBody, FixtureDef def, CollisionData cc) {
        if (def == null) {
            def = new FixtureDef();
        }

        for (int i = 0; i < tiles.length; ++i) {
            TileRect t = tiles[i];
            float w = t.width;
            float h = t.height;
            float x = t.x + t.offsetX;
            float y = t.y + t.offsetY;
            // The circle is centred on the tile and its radius is 0.6 times the width: a 20-wide
            // tile at x = 10 with no offset gives a centre x of 0.2 and a radius of 0.12.
            if (t.circle) {
                CircleShape shape = new CircleShape();
                shape.setRadius(t.width * 0.6F * 0.01F);
                shape.setPosition(new Vector2((x + w * 0.5F) * 0.01F, (y + h * 0.5F) * 0.01F));
                def.shape = shape;
                Fixture fixture = staticBody.createFixture(def);
                shape.dispose();
                fixture.setUserData(cc);
            } else if (t.rect) {
                PolygonShape polygonShape = new PolygonShape();
                // The corners run around the rectangle starting at (x, y): for x = 10 and w = 20
                // the horizontal edges span 0.1 to 0.3.
                float[] worldVerts = new float[]{x * 0.01F, y * 0.01F, x * 0.01F, (y + h) * 0.01F, (x + w) * 0.01F, (y + h) * 0.01F, (x + w) * 0.01F, y * 0.01F};
                polygonShape.set(worldVerts);
                def.shape = polygonShape;
                Fixture f = staticBody.createFixture(def);
                polygonShape.dispose();
                f.setUserData(cc);
            }
        }

    }

    /**
     * Receives each fixture made by buildFixtures, with the shape data needed to attach
     * CollisionData to it.
     */
    public interface FixtureCallback {
        void onFixture(Fixture fixture, String label, int boxShapeType, boolean isInternal);
    }
}
