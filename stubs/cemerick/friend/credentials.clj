;; Stand-in for the friend library's credentials namespace, which no registry reached here serves:
;; only the members this project calls, with real bcrypt from jbcrypt.
(ns cemerick.friend.credentials
  (:import org.mindrot.jbcrypt.BCrypt))

(defn hash-bcrypt
  [password]
  (BCrypt/hashpw password (BCrypt/gensalt)))

(defn bcrypt-credential-fn
  "The user that load-credentials-fn gives for username, without :password, when password matches
  its hash; else nil."
  [load-credentials-fn {:keys [username password]}]
  (when-not (or (empty? username) (empty? password))
    (when-let [user (load-credentials-fn username)]
      (when (BCrypt/checkpw password (:password user))
        (dissoc user :password)))))
