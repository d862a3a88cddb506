/*
 * Keeps every managed tween in a doubly linked list and also in a per-node LongMap keyed by id. An
 * id of 0 marks a tween as not managed; ids start at 1. add attaches, registers and starts a
 * tween. update walks the list, advances tweens whose target has dirty > 0, then finishes and
 * removes the finished ones. The current and next fields let unlink keep that walk valid when
 * tweens are removed during it.
 */
package com.zaldarel.tween;

import com.bridedex.SceneNode;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.LongMap;

public class TweenManager{
	private Tween head = null;
	private Tween tail = null;
	private int size = 0;
	private long nextId = 1;
	private Tween current = null;
	private Tween next = null;
	/**
	 * Matches are gathered here first so the owner's map is not changed while it is being
	 * iterated.
	 */
	Array<Tween> matched = new Array<Tween>(Tween.class);

	public boolean killByName(SceneNode target, String name){
		if(target.tweens == null){
			return false;
		}

		for(LongMap.Entry<Tween> e:target.tweens){
			if(e.value.name != null && e.value.name.equals(name)){
				matched.add(e.value);
			}
		}

		if(matched.size > 0){
			for(int i = 0; i < matched.size; i++){
				removeFromOwner(matched.items[i]);
			}

			matched.clear();
			return true;
		}

		return false;
	}

	public Tween add(Tween t, SceneNode target){
		// A tween that already belongs to a node is removed from it before it is added again.
		if(t.id != 0 && t.target != null){
			removeFromOwner(t);
		}

		if(head == null){
			head = t;
			tail = t;
		}else{
			t.prev = tail;
			tail.next = t;
			tail = t;
		}

		t.attach(target);

		t.id = nextId;
		if(target.tweens == null){
			target.tweens = new LongMap<Tween>();
		}
		target.tweens.put(t.id, t);

		nextId++;
		size++;

		t.start();

		return t;
	}

	/**
	 * Clears the id, joins the neighbours, moves head and tail, and moves the walk pointer past t
	 * if update was about to visit it.
	 */
	private void unlink(Tween t){
		Tween prev = t.prev;
		Tween next = t.next;

		t.id = 0;
		if(prev != null){
			prev.next = next;
		}

		if(next != null){
			next.prev = prev;
		}

		if(head == t){
			head = next;
		}

		if(tail == t){
			tail = prev;
		}

		// When the tween being updated is removed, the walk continues at its successor.
		if(current == t){
			current = next;
			this.next = next;
		}

		if(this.next == t){
			this.next = next;
		}

		t.next = null;
		t.prev = null;
		t.reset();
		size--;
	}

	public void removeIfOwnedBy(SceneNode owner, Tween t){
		if(t.target == owner){
			removeFromOwner(t);
		}
	}

	public Tween find(SceneNode owner, String name){
		if(owner.tweens != null){
			for(LongMap.Entry<Tween> e:owner.tweens){
				if(e.value.name != null && e.value.name.equals(name)){
					return e.value;
				}
			}
		}

		return null;
	}

	/**
	 * Unlinks every tween of the owner, then drops the whole map.
	 */
	public void removeAll(SceneNode owner){
		if(owner.tweens != null){
			if(owner.tweens.size > 0){
				for(LongMap.Entry<Tween> e:owner.tweens){
					unlink(e.value);
					e.value.next = null;
					e.value.prev = null;
				}
			}

			owner.tweens = null;
		}
	}

	//A kind of -1 matches every tween
	public void removeByKind(SceneNode owner, int kind){
		if(owner.tweens != null && owner.tweens.size > 0){
			LongMap.Entries<Tween> entries = owner.tweens.entries();
			for(LongMap.Entry<Tween> e:entries){
				if(kind == -1 || kind == e.value.getKind()){
					unlink(e.value);
					// Removing through the entries iterator keeps the iteration valid.
					entries.remove();
				}
			}
		}
	}

	private void removeFromOwner(Tween t){
		long id = t.id;
		// Acts only on managed tweens that have a target, so a second removal does nothing.
		if(id != 0 && t.target != null){
			SceneNode owner = t.target;
			if(owner.tweens != null){
				owner.tweens.remove(id);
				unlink(t);
			}
		}
	}

	public void update(float delta){
		Tween t = head;
		while(t != null){
			current = t;
			next = t.next;
			// Tweens are skipped until their target's dirty count is above 0.
			if(t.id != 0 && t.target != null && t.target.dirty > 0){
				t.update(delta);
				if(t.isFinished()){
					t.finish();
					removeFromOwner(t);
				}
			}
			// Reads the field rather than a local, so unlinks made during update or finish
			// redirect the walk.
			t = next;
		}
		next = null;
		current = null;
	}
}
